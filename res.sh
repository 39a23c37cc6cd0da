# Puts the AARs' classes in target/classes and links all resources into R and res.apk.
set -e
cd target
mkdir -p aar classes/com/android/tools
for f in dependency/*.aar; do
  d=aar/$(basename $f .aar)
  unzip -qo $f -d $d
  unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] && aapt2 compile --dir $d/res -o $d.zip && set -- "$@" -R $d.zip
  set -- "$@" --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt2 compile --dir ../src/main/res -o app.zip
aapt2 link --auto-add-overlay "$@" -R app.zip -o res.apk --java gen --manifest ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk
javac -d classes $(find gen -name R.java)
echo android_resource_apk=target/res.apk > classes/com/android/tools/test_config.properties

/*
 * Issue identified by folder name; Serializable so intents can carry it.
 */
package com.dorvavo.models

import java.io.Serializable

data class Issue(val id: String) : Serializable

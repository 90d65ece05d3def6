// Stands in for Cloud Firestore's Kotlin extension: Firebase.firestore is a FirebaseFirestore that
// reads the stand-in's JSON file.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

/**
 * Each read makes a new instance, unlike Firestore, which returns the default app's shared
 * instance.
 */
val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore()


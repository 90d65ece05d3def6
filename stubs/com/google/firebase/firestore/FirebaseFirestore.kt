// Stands in for Cloud Firestore, which no registry here serves: reads its documents from a JSON
// file, collection -> document id -> fields, named by the system property firestore.data (else
// stubs/firestore.json), and serves them with the members that the app calls.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.io.File

class FirebaseFirestore {
    fun collection(collectionPath: String) = Query(collectionPath, emptyMap())
}

class Query(private val collectionPath: String, private val filters: Map<String, Any>) {
    fun whereEqualTo(field: String, value: Any) = Query(collectionPath, filters + (field to value))

    /**
     * Delivers the snapshot on the main thread after returning, or null and the error when the
     * file can't be read; nothing once removed.
     */
    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration {
        val handler = Handler(Looper.getMainLooper())
        val delivery = Runnable delivery@{
            val documents = try {
                val file = File(System.getProperty("firestore.data", "stubs/firestore.json"))
                JSONObject(file.readText()).optJSONObject(collectionPath) ?: JSONObject()
            } catch (e: Exception) {
                return@delivery listener.onEvent(null, FirebaseFirestoreException(e.toString()))
            }
            listener.onEvent(QuerySnapshot(documents.keys().asSequence()
                .map { QueryDocumentSnapshot(it, documents.getJSONObject(it)) }
                .filter { doc -> filters.all { doc.fields.opt(it.key) == it.value } }
                .toList()), null)
        }
        // Only one snapshot is posted, unlike Firestore, which keeps calling the listener on each
        // later change until it is removed.
        handler.post(delivery)
        return ListenerRegistration { handler.removeCallbacks(delivery) }
    }
}

fun interface ListenerRegistration {
    fun remove()
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

class FirebaseFirestoreException(message: String) : Exception(message)

class QuerySnapshot(private val documents: List<QueryDocumentSnapshot>) : Iterable<QueryDocumentSnapshot> {
    override fun iterator() = documents.iterator()
}

class QueryDocumentSnapshot(val id: String, internal val fields: JSONObject) {
    /** A new instance from the no-argument constructor, its fields set from those of the same name. */
    fun <T> toObject(valueType: Class<T>): T {
        val value = valueType.getDeclaredConstructor().newInstance()
        // Raw JSON values go straight into the fields with no type conversion, unlike Firestore,
        // which converts numbers and nested values to the declared types.
        for (field in valueType.declaredFields) {
            if (fields.has(field.name)) {
                field.isAccessible = true
                field.set(value, fields.get(field.name))
            }
        }
        return value
    }
}

package com.galnevex.calendarortodox.utils

/**
 * A generic helper to implement the singleton pattern using a lazy holder.  This uses the convention of "A" being the type that is used
 * to construct the singleton object.
 */
open class SingletonHolder<T, in A>(private var creator: ((A) -> T)?) {
    /**
     * Volatile lets the unlocked read below see a fully published instance.
     */
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            // The second check under the lock ensures only one thread runs creator.
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                // If creator throws, instance stays null and creator is kept, so the next call
                // tries again.
                val created = creator!!(arg)
                instance = created
                // After the first creation, arg is ignored on every later call.
                creator = null
                created
            }
        }
    }
}

package com.galtanor.obfuscated

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Listeners that may be added and removed while they are being notified.
 */
class ObserverList<T> {
    private val observers = CopyOnWriteArrayList<T>()

    fun add(observer: T) {
        observers.addIfAbsent(observer)
    }

    fun remove(observer: T) {
        observers.remove(observer)
    }

    fun isEmpty(): Boolean = observers.isEmpty()

    fun notifyEach(action: (T) -> Unit) {
        observers.forEach(action)
    }
}

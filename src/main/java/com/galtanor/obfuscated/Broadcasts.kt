package com.galtanor.obfuscated

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

typealias Observable<T> = io.reactivex.rxjava3.core.Observable<T>

/**
 * The broadcasts of the given action. Each subscription registers its own receiver and
 * unregisters it when disposed.
 */
fun Context.observeBroadcast(action: String): Observable<Intent> = Observable.create { emitter ->
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = emitter.onNext(intent)
    }
    registerReceiver(receiver, IntentFilter(action))
    emitter.setCancellable { unregisterReceiver(receiver) }
}

/*
 * Three LifecycleOwner helpers each launch, via tryLaunch in lifecycleScope, a job that reruns the
 * block every time the lifecycle reaches CREATED, STARTED or RESUMED, and cancels it whenever the
 * lifecycle drops below that state.
 */
package com.caltabex.midi.exts

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.dorvilin.base.ext.tryLaunch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/*LifecycleOwner扩展*/
fun LifecycleOwner.flowRepeatWhenCreated(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.tryLaunch {
        // The qualified receiver is needed because inside tryLaunch's block the receiver is the
        // CoroutineScope, not the owner.
        this@flowRepeatWhenCreated.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED, block)
    }

fun LifecycleOwner.flowRepeatWhenResumed(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.tryLaunch {
        this@flowRepeatWhenResumed.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED, block)
    }

fun LifecycleOwner.flowRepeatWhenStarted(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.tryLaunch {
        this@flowRepeatWhenStarted.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }

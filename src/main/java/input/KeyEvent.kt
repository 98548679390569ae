/*
 * Wraps an Android KeyEvent in a value class, giving it a distinct type.
 */
package input

import kotlin.jvm.JvmInline

@JvmInline
value class KeyEvent(val nativeKeyEvent: android.view.KeyEvent)

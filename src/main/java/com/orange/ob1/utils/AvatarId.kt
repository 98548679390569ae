package com.orange.ob1.utils

/** Marks a String that names an avatar (the ids Ob1UIUtils maps to icons and descriptions). */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class AvatarId

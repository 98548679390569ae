package com.orange.ob1.compose.ui.theme.sosh

import com.orange.ob1.compose.ui.theme.extended.ExtendedDimens

val SoshDimens = ExtendedDimens()

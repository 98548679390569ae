package com.orange.ob1.compose.ui.theme.oem

import com.orange.ob1.compose.ui.theme.extended.ExtendedDimens

val OEMDimens = ExtendedDimens()

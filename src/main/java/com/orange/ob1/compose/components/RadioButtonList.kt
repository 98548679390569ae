/*
 * Renders a radio-button row with up to three stacked text labels, plus dark and light previews.
 * OB1RadioButtonList derives its text and accent colors from the checked flag. It builds a
 * clickable, padded modifier with an optional border, then places the radio button before or after
 * a LabelsArea column depending on radioOnLeft. LabelsArea draws only the labels that are
 * non-null, with the title always on top and boldFirst swapping the order of the other two. The
 * previews wrap helper calls in OB1Theme with the OEM theme and a dark or light flag.
 */
package com.orange.ob1.compose.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.orange.ob1.compose.borderBottom
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Theme
import com.orange.ob1.compose.ui.theme.SelectTheme

@Composable
fun LabelsArea(bigLabel: String? = null, label: String? = null, boldLabel: String? = null, boldFirst:Boolean = false, color: Color) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // The title is drawn first whatever boldFirst is, and each null label is skipped, so with
        // all three null the column is empty.
        bigLabel?.let { OB1OBodyBigLabel(text = it, color = color) }
        // For example, boldFirst true with label "A" and boldLabel "B" puts B above A, while false
        // puts A above B.
        if (boldFirst) {
            boldLabel?.let { OB1OBodyBoldLabel(text = it, color = color) }
            label?.let { OB1OBodyLabel(text = it, color = color) }
        } else {
            label?.let { OB1OBodyLabel(text = it, color = color) }
            boldLabel?.let { OB1OBodyBoldLabel(text = it, color = color) }
        }
    }
}


@Composable
fun OB1RadioButtonList(
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    checked: Boolean = true,
    title: String? = null,
    label: String? = null,
    boldLabel: String? = null,
    bordered: Boolean = false,
    boldFirst: Boolean = false,
    radioOnLeft: Boolean = true,
    onClick: () -> Unit = {}) {
    // Both colors fall back to the same disabled color when unchecked, so text, border and radio
    // accent dim together; enabled has no effect on color.
    val color = if (checked) OB1Colors.onPrimary  else OB1Colors.defaultDisabled
    val primaryColor = if (checked) OB1Colors.brand.primary  else OB1Colors.defaultDisabled
    // The whole if-expression yields the base modifier, so the clickable and padding chained after
    // it apply in every branch. Enabled picks a full rounded border, otherwise only a bottom
    // border. Clicks are accepted whether or not the row is checked. Padding follows border and clickable, so
    // both span the padded area.
    val updModifier = if (bordered){
        if (enabled){
            modifier.border(OB1Dimens.componentBorder, primaryColor, RoundedCornerShape(OB1Dimens.roundedCorner))
        } else {
            modifier.borderBottom(primaryColor, OB1Dimens.componentBorder)
        }
    } else {
        modifier
    }.clickable(onClick = onClick).padding(OB1Dimens.padding15)
    Row(
        modifier = updModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
            // Exactly one of the two branches runs, so the labels appear once, separated from the
            // radio by a padding15 spacer on whichever side they sit.
            if (!radioOnLeft){
                LabelsArea(title, label, boldLabel, boldFirst, color)
                Spacer(modifier = Modifier.width(OB1Dimens.padding15))
            }
            // Selection comes only from checked, so the caller must change checked in onClick for
            // the button to change.
            OB1RadioButton(selected = checked, enabled = enabled)
            if (radioOnLeft){
                Spacer(modifier = Modifier.width(OB1Dimens.padding15))
                LabelsArea(title, label, boldLabel, boldFirst, color)
            }
        }
}

/**
 * Each preview background matches the dark flag given to OB1Theme: black for dark, white for
 * light.
 */
@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
fun PreviewDarkRadioButtonList() {
    OB1Theme(SelectTheme.OEM, true) {
        invokeRadioButtonListTitled()
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
fun PreviewDarkRadioButtonListDisable() {
    OB1Theme(SelectTheme.OEM, true) {
        invokeRadioButtonListUnchecked()
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun PreviewLightRadioButtonList() {
    OB1Theme(SelectTheme.OEM, false) {
        invokeRadioButtonListChecked()
    }
}

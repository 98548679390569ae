package com.orange.care.equipment.model

import com.orange.mysosh.R
import kotlinx.serialization.Serializable

/**
 * Representation of ElbeDex installation_assistant steps
 */
@Serializable
data class LBModel(
    val name: String,
    val productClass: String = name,
    val isTimed: Boolean = true,
    val image: String,
    val maxStep: Int = 14,
    val layoutId: Int = R.layout.fragment_zenlania_install_step0,
    val step1: FirstStep,
    val step2: GenericStep = GenericStep(
        title = R.string.zenlania_2_label_3,
        subtitle = R.string.zenlania_2_label_4,
        imgValue = "lbn_fiber_optic_terminal_box_front",
        layoutId = R.layout.fragment_zenlania_install_generic_step_img_center
    ),
    val step3: GenericStep,
    val step4: GenericStep,
    val step5: GenericStep,
    val step5bf: GenericStep? = null,
    val step6: GenericStep,
    val step6bf: GenericStep? = null,
    val step7: GenericStep,
    val step8: GenericStep,
    val step8a: GenericStep? = null,
    val step8bf: GenericStep? = null,
    val step9: ChoiceStep = ChoiceStep(
        current = 9,
        img1 = "lbn_fiber_optic_box_4_sockets",
        img2 = "lbn_fiber_optic_box_2_sockets",
        img3 = "lbn_fiber_optic_box_1_socket",
        layoutId = R.layout.fragment_zenlania_install_step11_nautilus
    ), // choice of image depending on installed modules
    val opticalPbStep1: GenericStep? = null,
    val opticalPbStep3a: GenericStep = GenericStep(
        current = 10,
        title = R.string.zenlania_optic_pb_3a_title_1,
        subtitle = R.string.zenlania_optic_pb_3a_label,
        imgValue = "lbn_fiber_optic_terminal_box_4_sockets_plug",
        layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left
    ),
    val opticalPbStep3b: GenericStep = GenericStep(
        current = 10,
        title = R.string.zenlania_optic_pb_3a_title_1,
        titleDescription = R.string.zenlania_optic_pb_3a_title_1_description,
        subtitle = R.string.zenlania_optic_pb_3b_bpl_1,
        extraLabel = R.string.zenlania_optic_pb_3b_bpl_2,
        imgValue = "lbn_fiber_optic_terminal_box_2_sockets_plug",
        layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left
    ),
    val opticalPbStep3c: GenericStep?,
    val opticalPbStep3d: GenericStep = GenericStep(
        current = 10,
        title = R.string.zenlania_optic_pb_3d_title_lbn,
        messageTitle = R.string.zenlania_optic_pb_3d_msg,
        extraLabel = R.string.zenlania_optic_pb_3d_lbl,
        number1Label = R.string.zenlania_optic_pb_3d_nbr_1_lbn,
        number2Label = R.string.zenlania_optic_pb_3d_nbr_2_lbn,
        imgValue = "lbn_fiber_optical",
        layoutId = R.layout.fragment_zenlania_install_generic_step_img_center
    ),
    val opticalPbStep4: GenericStep = GenericStep(
        current = 11,
        title = R.string.zenlania_optic_pb_4_title_lbn,
        subtitle = R.string.zenlania_optic_pb_4_subtitle,
        messageTitle = R.string.zenlania_optic_pb_4d_msg,
        layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left
    ),

    val step10: GenericStep = GenericStep(
        current = 10,
        title = R.string.zenlania_optic_pb_3a_title_1,
        titleDescription = R.string.zenlania_optic_pb_3a_title_1_description,
        subtitle = R.string.zenlania_optic_pb_3a_label_lbn,
        subtitleDescription = R.string.zenlania_optic_pb_3a_label_lbn_description,
        imgValue = "lbn_fiber_optic_terminal_box_4_sockets_plug",
        layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left
    ),
    val step102: GenericStep = GenericStep(
        current = 10,
        title = R.string.zenlania_optic_pb_3a_title_1,
        titleDescription = R.string.zenlania_optic_pb_3a_title_1_description,
        subtitle = R.string.zenlania_12b_bpLabel_lbn,
        subtitleDescription = R.string.zenlania_12b_bpLabel_lbn_description,
        imgValue = "lbn_fiber_optic_terminal_box_2_sockets_plug",
        layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left
    ),
    val step103: GenericStep,
    val step104: GenericStep = GenericStep(
        current = 10,
        title = R.string.zenlania_12d_label,
        imgValue = "lbn_fiber_optical",
        layoutId = R.layout.fragment_zenlania_install_generic_step_img_center
    ),

    val step11: GenericStep,
    val step11bf: GenericStep? = null,
    val identPbStep1: GenericStep = GenericStep(
        title = R.string.zenlania_ident_pb_1_title,
        subtitle = R.string.zenlania_ident_pb_1_label_lbn,
        hasFeedback = true,
        layoutId = R.layout.fragment_zenlania_install_generic_step_feedback
    ),
    val identPbStep2: GenericStep?,
    val identPbStep3: GenericStep = GenericStep(
        title = R.string.zenlania_ident_pb_3_title,
        titleDescription = R.string.zenlania_ident_pb_3_title_description,
        messageTitle = R.string.zenlania_ident_pb_3_msg,
        number1Label = R.string.zenlania_ident_pb_3_number1,
        number2Label = R.string.zenlania_ident_pb_3_number2,
        imgValue = "lbn_computer_internet_identification",
        layoutId = R.layout.fragment_zenlania_install_generic_step_img_center
    ),
    val step12: GenericStep? = null,
    val step12bf: GenericStep? = null,
    val step13: GenericStep? = null,
    val step13bf: GenericStep? = null,
    val step14: GenericStep? = null,
    val stepQRScan: GenericStep? = GenericStep( // scan QR code step
        title = R.string.zenlania_qrcode_title_1,
        subtitle = R.string.zenlania_qrcode_action_lbn
    ),
    val stepNoScan: ChoiceStep?, // choice of start without scan
    val startupStep: GenericStep = GenericStep(
        current = 12,
        title = R.string.zenlania_install_generic_startup_title,
        subtitle = R.string.zenlania_install_generic_startup_subtitle,
        layoutId = R.layout.fragment_zenlania_install_generic_step_box_startup,
        imgValue = image
    ),
    val configStep: GenericStep = GenericStep(
        current = 13,
        title = R.string.zenlania_install_generic_config_title,
        subtitle = R.string.zenlania_install_generic_config_subtitle,
        layoutId = R.layout.fragment_zenlania_install_generic_step_box_startup,
        imgValue = image
    ),
    // End screen
    val stepPLPAuPMDone: GenericStep = GenericStep(
        title = R.string.zenlania_install_plp_pm_done_title,
        subtitle = R.string.zenlania_install_plp_pm_done_description
    ),
    val stepPLPAuPMAtHomeDone: GenericStep = GenericStep(
        title = R.string.zenlania_install_plp_pm_done_title,
        subtitle = R.string.zenlania_install_plp_pm_customer_done_description,
        bpLabel1 = R.string.zenlania_install_plp_pm_customer_done_bp1,
        bpLabel2 = R.string.zenlania_install_plp_pm_customer_done_bp2
    ),
    val stepError: GenericStep = GenericStep(
        title = R.string.zenlania_install_error_title,
        subtitle = R.string.zenlania_install_error_label
    ),
    val stepInstallKo: GenericStep = GenericStep(
        title = R.string.zenlania_install_ko_title,
        subtitle = R.string.zenlania_install_ko_label
    ),
    val stepDone: GenericStep = GenericStep(
        title = R.string.zenlania_install_ok_title_lbn_plp,
        subtitle = R.string.zenlania_install_ok_label_lbn_plp
    )
)

package app.install

import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.equipment.model.ChoiceStep
import com.orange.care.equipment.model.FirstStep
import com.orange.care.equipment.model.GenericStep
import com.orange.care.equipment.model.LBModel
import com.orange.care.equipment.model.ElbedexModelEnum
import com.orange.mysosh.R
import com.orange.ob1.utils.Ob1CoreUIUtils

/**
 * Holds the selected code, the step model built from it, and a one-character family tag.
 * buildModel calls requireContext() and getString(), so it must run while the fragment is
 * attached. Both throw IllegalStateException otherwise.
 */
class InstallStepFragment : IcsProgressFragment() {
  var currentStep = 0
  /**
   * Must be set before buildModel runs. It is matched, ignoring case, against the codes in
   * ElbedexModelEnum, so "abc" and "ABC" select the same branch.
   */
  var elbedexCode: String? = null
  /**
   * In this file only buildModel assigns this. It stays null until a code matches. A later call
   * whose code matches nothing leaves the previous model in place instead of clearing it.
   */
  var elbedexModel: LBModel? = null
  /**
   * Set to "S", "7", "6" or "5" by the matching branch of buildModel. It keeps "" on a fresh
   * instance whose code matched nothing, and otherwise keeps the tag of the last match.
   */
  var familyTag = ""

  // Builds the installation steps for the Elbedex whose code is held in elbedexCode.
  fun buildModel() {
    // Kotlin's String?.equals(other, ignoreCase) is null-safe. With a null elbedexCode, a branch
    // matches only if that enum code is also null. The branches are tried in order and the first
    // match wins. If none matches, nothing here is assigned, so elbedexModel and familyTag keep
    // their earlier values.
    if (elbedexCode.equals(ElbedexModelEnum.NAUTILUS.code, ignoreCase = true)) {
      // Each branch sets the tag just before the model, so the two always come from the same
      // branch of one call.
      familyTag = "S"
      // The whole model is replaced, not merged, so no step from a previously built model survives
      // a rebuild. The dark-mode image names for packImage, step8, step16 and step21 are chosen
      // once, here. If the theme changes after this, they do not follow until buildModel runs
      // again. For example, a model built in light mode keeps "lbn_pack" after a switch to dark
      // mode. This is the only branch that passes a layoutId to FirstStep. Its step34 is the only
      // one built from choice1Id to choice3Id rather than a single label.
      elbedexModel = LBModel(
        pageTitle = getString(R.string.zenlania_0_lb_nautilus_page_title),
        elbedexImage = "thumb_lb_nautilus",
        firstStep = FirstStep(
          elbedexAndAlimTitleId = R.string.zenlania_1_eqt_1,
          elbedexAndAlimDescriptionId = R.string.zenlania_1_eqt_1_description,
          ethernetTitleId = R.string.zenlania_1_eqt_5,
          ethernetDescriptionId = R.string.zenlania_1_eqt_2_description,
          oemeTitleId = R.string.zenlania_1_eqt_3,
          oemeDescriptionId = R.string.zenlania_1_eqt_3_description,
          opticTitleId = R.string.zenlania_1_eqt_4,
          opticDescriptionId = R.string.zenlania_1_eqt_4_description,
          packImage = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_pack_darkmode" else "lbn_pack",
          layoutId = R.layout.fragment_zenlania_install_step1
        ),
        step2 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          title = R.string.zenlania_3_label_2,
          subtitle = R.string.zenlania_3_label_3,
          messageTitle = R.string.zenlania_3_label_4,
          hasImg = false,
          imageName = "lbn_sortie_usine"
        ),
        step3 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_plat_nautilus,
          imageName = "lbn_alimentation",
          title = R.string.zenlania_6_label_1_lbn,
          number1Id = R.string.zenlania_4_number_1,
          number2Id = R.string.zenlania_4_number_2,
          messageTitle = R.string.zenlania_4_label_3,
          messageDescription = R.string.zenlania_4_label_3_description
        ),
        step4 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_right_nautilus,
          imageName = "lbn_phone_connection",
          title = R.string.zenlania_7_label_4,
          subtitle = R.string.zenlania_7_label_5,
          messageTitle = R.string.zenlania_7_msg_lbn,
          messageDescription = R.string.zenlania_7_msg_lbn_description
        ),
        step6 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = "lbn_optique_part1",
          title = R.string.zenlania_8_label_1,
          subtitle = R.string.zenlania_6_label_3,
          subtitleDescription = R.string.zenlania_6_label_3_description,
          messageTitle = R.string.zenlania_6_label_4,
          messageDescription = R.string.zenlania_6_label_4_description,
          hyperText1 = R.string.zenlania_6_bp_1,
          hyperText2 = R.string.zenlania_6_bp_2
        ),
        step8 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          imageName = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_optical_cable_cap_remove_darkmode" else "lbn_optical_cable_cap_remove",
          title = R.string.zenlania_9_label_4,
          messageTitle = R.string.zenlania_9_label_2,
          number1Id = R.string.zenlania_9_label_3,
          number1DescriptionId = R.string.zenlania_9_label_3_description,
          number2Id = R.string.zenlania_9_label_5
        ),
        step9 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = "lbn_optique_part2",
          messageTitle = R.string.zenlania_8_label_2,
          messageDescription = R.string.zenlania_8_label_2_description,
          title = R.string.zenlania_10_label_1,
          titleDescription = R.string.zenlania_10_label_1_description,
        ),
        step16 = GenericStep(
          centerBoxNumber = 10,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_fiber_optic_terminal_box_1_socket_plug_dm" else "lbn_fiber_optic_terminal_box_1_socket_plug",
          title = R.string.zenlania_optic_pb_3c_title_lbn,
        ),
        step21 = GenericStep(
          centerBoxNumber = 10,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_fiber_optic_terminal_box_1_socket_plug_dm" else "lbn_fiber_optic_terminal_box_1_socket_plug",
          title = R.string.zenlania_12c_label_lbn,
          titleDescription = R.string.zenlania_12c_label_lbn_description
        ),
        step23 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = "lbn_allumage",
          title = R.string.zenlania_13_label_1,
          titleDescription = R.string.zenlania_13_label_1_description,
          subtitle = R.string.zenlania_13_label_2
        ),
        step13 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = "lbn_optical_erreur",
          title = R.string.zenlania_optic_pb_1_label,
          messageTitle = R.string.zenlania_optic_pb_1_msg_lbn,
          messageDescription = R.string.zenlania_optic_pb_1_msg_lbn_description
        ),
        identPbStep1 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = "lbn_computer_ethernet_connection",
          title = R.string.zenlania_ident_pb_2_title,
          titleDescription = R.string.zenlania_ident_pb_2_title_description,
          messageTitle = R.string.zenlania_ident_pb_2_msg,
          messageDescription = R.string.zenlania_ident_pb_2_msg_description,
          number1Id = R.string.zenlania_ident_pb_2_bp_1,
          number1DescriptionId = R.string.zenlania_ident_pb_2_bp_1_description,
          number2Id = R.string.zenlania_ident_pb_2_bp_2
        ),
        step28 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_step14,
          centerBoxNumber = 12,
          title = R.string.zenlania_14_title_1,
          subtitle = R.string.zenlania_14_label_lbn,
          title3 = R.string.zenlania_14_title_2_lbn,
          imageName1 = "lbn_voyant_orange",
          imageName2 = "lbn_voyant_blanc_a",
          imageName3 = "lbn_voyant_blanc_b",
          label1 = R.string.zenlania_14_txt_1_lbn,
          label3 = R.string.zenlania_14_txt_2_lbn
        ),
        step30 = GenericStep(
          centerBoxNumber = 13,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          title = R.string.zenlania_13_label_3,
          subtitle = R.string.zenlania_13_label_4,
          imageName = "lbn_ecran_install_reussie",
        ),
        step32 = GenericStep(
          centerBoxNumber = 13,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          title = R.string.zenlania_13_label_5,
          titleDescription = R.string.zenlania_13_label_5_description,
          imageName = "lbn_ecran_ko_a",
          secondImageName = "lbn_ecran_ko_b",
          number1Id = R.string.zenlania_13_bp_label_6,
          number2Id = R.string.zenlania_13_bp_label_7
        ),
        step34 = ChoiceStep(
          imageName1 = "lbn_E_erreur_branchement_a",
          imageName2 = "lbn_E_erreur_branchement_b",
          imageName3 = "lbn_E_erreur_identification_a",
          imageName4 = "lbn_E_erreur_identification_b",
          imageName5 = "lbn_E_fin_install_restore",
          layoutId = R.layout.fragment_zenlania_install_step_noscan,
          choice1Id = R.string.zenlania_noscan_case1_lbn,
          choice2Id = R.string.zenlania_noscan_case2_lbn,
          choice3Id = R.string.zenlania_noscan_case3_lbn
        )
      )
    } else if (elbedexCode.equals(ElbedexModelEnum.REGLISSE.code, ignoreCase = true)) {
      // Same tag-then-model order as the other branches. "7" is the value later readers of
      // familyTag see for this code.
      familyTag = "7"
      // This branch fills the same step keys as the NAUTILUS branch: step2 to step4, step6, step8,
      // step9, step13, step16, step21, step23, identPbStep1, step28, step30, step32 and step34.
      // Several steps reuse "lbn_" image names, such as the optical cap and terminal box images in
      // step8, step16 and step21. Renaming or replacing those resources changes every model that
      // lists them, not just this one. In step6 and step9, messageTitle and messageDescription
      // point at the same string resources as each other. Here step34 uses a single label, unlike
      // the NAUTILUS branch.
      elbedexModel = LBModel(
        pageTitle = "Elbedex 7",
        elbedexImage = "lbw7_front_accueil",
        firstStep = FirstStep(
          elbedexAndAlimTitleId = R.string.zenlania_1_eqt_1,
          elbedexAndAlimDescriptionId = R.string.zenlania_1_eqt_1_description,
          ethernetTitleId = R.string.zenlania_1_eqt_5,
          ethernetDescriptionId = R.string.zenlania_1_eqt_5_description,
          oemeTitleId = R.string.zenlania_1_eqt_3,
          oemeDescriptionId = R.string.zenlania_1_eqt_3_description,
          opticTitleId = R.string.zenlania_1_eqt_4,
          opticDescriptionId = R.string.zenlania_1_eqt_4_description,
          packImage = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbw7_pack_darkmode" else "lbw7_pack"
        ),
        step2 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          title = R.string.zenlania_3_label_2,
          subtitle = R.string.zenlania_3_label_3,
          messageTitle = R.string.zenlania_3_label_4,
          hasImg = false,
          imageName = "lbw7_front_vertical"
        ),
        step3 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = "lbw7_electrical_connection",
          title = R.string.zenlania_6_label_1_lbn,
          number1Id = R.string.zenlania_4_number_1,
          number2Id = R.string.zenlania_4_number_2,
          messageTitle = R.string.zenlania_4_label_3,
          messageDescription = R.string.zenlania_4_label_3_description
        ),
        step4 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = "lbw7_phone_connection",
          title = R.string.zenlania_7_label_4,
          subtitle = R.string.zenlania_7_label_5,
          messageTitle = R.string.zenlania_7_msg_lbn,
          messageDescription = R.string.zenlania_7_msg_lbn_description
        ),
        step6 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = "lbw7_fiber_stopper_step3",
          title = R.string.zenlania_8_label_1,
          subtitle = R.string.zenlania_6_label_3,
          subtitleDescription = R.string.zenlania_6_label_3_description,
          messageTitle = R.string.zenlania_6_label_4,
          messageDescription = R.string.zenlania_6_label_4,
          hyperText1 = R.string.zenlania_6_bp_1,
          hyperText2 = R.string.zenlania_6_bp_2
        ),
        step8 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          imageName = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_optical_cable_cap_remove_darkmode" else "lbn_optical_cable_cap_remove",
          title = R.string.zenlania_9_label_4,
          messageTitle = R.string.zenlania_9_label_2,
          number1Id = R.string.zenlania_9_label_3,
          number1DescriptionId = R.string.zenlania_9_label_3_description,
          number2Id = R.string.zenlania_9_label_5
        ),
        step9 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_plat_nautilus,
          imageName = "lbw7_optique_part2",
          messageTitle = R.string.zenlania_8_label_2,
          title = R.string.zenlania_10_label_1,
          titleDescription = R.string.zenlania_10_label_1_description,
          messageDescription = R.string.zenlania_8_label_2
        ),
        step16 = GenericStep(
          centerBoxNumber = 10,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_fiber_optic_terminal_box_1_socket_plug_dm" else "lbn_fiber_optic_terminal_box_1_socket_plug",
          title = R.string.zenlania_optic_pb_3c_title_lbn,
        ),
        step21 = GenericStep(
          centerBoxNumber = 10,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_fiber_optic_terminal_box_1_socket_plug_dm" else "lbn_fiber_optic_terminal_box_1_socket_plug",
          title = R.string.zenlania_12c_label_lbn,
          titleDescription = R.string.zenlania_12c_label_lbn_description
        ),
        step23 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          imageName = "lbw7_power_on",
          secondImageName = "lbw7_power_on_anim",
          title = R.string.zenlania_13_label_1,
          titleDescription = R.string.zenlania_13_label_1_description_lb6,
          subtitle = R.string.zenlania_13_label_2
        ),
        step13 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = "lbw7_optical_cable_check",
          title = R.string.zenlania_optic_pb_1_label,
          messageTitle = R.string.zenlania_optic_pb_1_msg_lbn,
          messageDescription = R.string.zenlania_optic_pb_1_msg_lbn_description_lb7
        ),
        identPbStep1 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = "lbw7_computer_ethernet_connection",
          title = R.string.zenlania_ident_pb_2_title,
          titleDescription = R.string.zenlania_ident_pb_2_title_description,
          messageTitle = R.string.zenlania_ident_pb_2_msg,
          messageDescription = R.string.zenlania_ident_pb_2_msg_description_lb6,
          number1Id = R.string.zenlania_ident_pb_2_bp_1,
          number1DescriptionId = R.string.zenlania_ident_pb_2_bp_1_description,
          number2Id = R.string.zenlania_ident_pb_2_bp_2
        ),
        step28 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_step14,
          centerBoxNumber = 12,
          title = R.string.zenlania_14_title_1,
          subtitle = R.string.zenlania_14_label_lbn,
          title3 = R.string.zenlania_14_title_2_lbn,
          imageName1 = "lbw7_front_installation_complete",
          imageName2 = "lbw7_front_installation_o_error",
          imageName3 = "lbw7_front_installation_o_error_anim",
          label1 = R.string.zenlania_14_txt_1_lbn,
          label3 = R.string.zenlania_14_txt_2_lbn
        ),
        step30 = GenericStep(
          centerBoxNumber = 13,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          title = R.string.zenlania_13_label_3,
          subtitle = R.string.zenlania_13_label_4,
          imageName = "lbw7_ecran_install_reussie",
        ),
        step32 = GenericStep(
          centerBoxNumber = 13,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          title = R.string.zenlania_13_label_5,
          titleDescription = R.string.zenlania_13_label_5_description,
          imageName = "lbw7_ecran_install_ko",
          number1Id = R.string.zenlania_14_bp_label_6_1,
          number2Id = R.string.zenlania_13_bp_label_7
        ),
        step34 = ChoiceStep(
          imageName1 = "lbw7_front_installation_o_error",
          imageName2 = "lbw7_front_installation_o_error_anim",
          imageName3 = "lbw7_front_installation_ident_error",
          imageName4 = "lbw7_front_installation_o_error_anim",
          imageName5 = "lbw7_front_installation_complete_oem",
          layoutId = R.layout.fragment_zenlania_install_step_noscan,
          label = R.string.zenlania_noscan_label
        )
      )
    } else if (elbedexCode.equals(ElbedexModelEnum.LB6.code, ignoreCase = true)) {
      // Tag for the LB6 code. This is the third branch tried, so it is reached only when neither
      // of the codes above matched.
      familyTag = "6"
      // This branch builds the same step keys as the two branches above. Unlike those, step2
      // passes no hasImg, so it takes whatever default GenericStep declares. The step8, step16 and
      // step21 images are the shared "lbn_" ones, picked by theme at build time. step4 and step9
      // reuse the same resource for messageTitle and messageDescription.
      elbedexModel = LBModel(
        pageTitle = getString(R.string.zenlania_0_page_title),
        elbedexImage = "lb6_front_accueil",
        firstStep = FirstStep(
          elbedexAndAlimTitleId = R.string.zenlania_1_eqt_1,
          elbedexAndAlimDescriptionId = R.string.zenlania_1_eqt_1_description,
          ethernetTitleId = R.string.zenlania_1_eqt_5,
          ethernetDescriptionId = R.string.zenlania_1_eqt_5_description,
          oemeTitleId = R.string.zenlania_1_eqt_3,
          oemeDescriptionId = R.string.zenlania_1_eqt_3_description,
          opticTitleId = R.string.zenlania_1_eqt_4,
          opticDescriptionId = R.string.zenlania_1_eqt_4_description,
          packImage = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lb6_pack_darkmode" else "lb6_pack"
        ),
        step2 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          title = R.string.zenlania_3_label_2,
          subtitle = R.string.zenlania_3_label_3,
          messageTitle = R.string.zenlania_3_label_4,
          imageName = "lb6_front_welcome"
        ),
        step3 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = "lb6_electrical_connection",
          title = R.string.zenlania_6_label_1_lbn,
          number1Id = R.string.zenlania_4_number_1,
          number2Id = R.string.zenlania_4_number_2,
          messageTitle = R.string.zenlania_4_label_3,
          messageDescription = R.string.zenlania_4_label_3_description
        ),
        step4 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = "lb6_phone_connection",
          title = R.string.zenlania_7_label_4,
          subtitle = R.string.zenlania_7_label_5,
          messageTitle = R.string.zenlania_7_msg_lbn,
          messageDescription = R.string.zenlania_7_msg_lbn
        ),
        step6 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = "lb6_fiber_phone_stopper_unplug",
          title = R.string.zenlania_8_label_1,
          subtitle = R.string.zenlania_6_label_3,
          subtitleDescription = R.string.zenlania_6_label_3_description,
          messageTitle = R.string.zenlania_6_label_4,
          messageDescription = R.string.zenlania_6_label_4_description,
          hyperText1 = R.string.zenlania_6_bp_1,
          hyperText2 = R.string.zenlania_6_bp_2
        ),
        step8 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          imageName = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_optical_cable_cap_remove_darkmode" else "lbn_optical_cable_cap_remove",
          title = R.string.zenlania_9_label_4,
          messageTitle = R.string.zenlania_9_label_2,
          number1Id = R.string.zenlania_9_label_3,
          number1DescriptionId = R.string.zenlania_9_label_3_description,
          number2Id = R.string.zenlania_9_label_5
        ),
        step9 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = "lb6_optical_cable_plug",
          messageTitle = R.string.zenlania_8_label_2,
          title = R.string.zenlania_10_label_1,
          titleDescription = R.string.zenlania_10_label_1_description,
          messageDescription = R.string.zenlania_8_label_2
        ),
        step16 = GenericStep(
          centerBoxNumber = 10,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_fiber_optic_terminal_box_1_socket_plug_dm" else "lbn_fiber_optic_terminal_box_1_socket_plug",
          title = R.string.zenlania_optic_pb_3c_title_lbn,
        ),
        step21 = GenericStep(
          centerBoxNumber = 10,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_fiber_optic_terminal_box_1_socket_plug_dm" else "lbn_fiber_optic_terminal_box_1_socket_plug",
          title = R.string.zenlania_12c_label_lbn,
          titleDescription = R.string.zenlania_12c_label_lbn_description
        ),
        step23 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          imageName = "lb6_power_on",
          secondImageName = "lb6_power_on_anim",
          title = R.string.zenlania_13_label_1,
          titleDescription = R.string.zenlania_13_label_1_description_lb6,
          subtitle = R.string.zenlania_13_label_2
        ),
        step13 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = "lb6_optical_cable_check",
          title = R.string.zenlania_optic_pb_1_label,
          messageTitle = R.string.zenlania_optic_pb_1_msg_lbn,
          messageDescription = R.string.zenlania_optic_pb_1_msg_description
        ),
        identPbStep1 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = "lb6_computer_ethernet_connection",
          title = R.string.zenlania_ident_pb_2_title,
          titleDescription = R.string.zenlania_ident_pb_2_title_description,
          messageTitle = R.string.zenlania_ident_pb_2_msg,
          messageDescription = R.string.zenlania_ident_pb_2_msg_description_lb6,
          number1Id = R.string.zenlania_ident_pb_2_bp_1,
          number1DescriptionId = R.string.zenlania_ident_pb_2_bp_1_description,
          number2Id = R.string.zenlania_ident_pb_2_bp_2
        ),
        step28 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_step14,
          centerBoxNumber = 12,
          title = R.string.zenlania_14_title_1,
          subtitle = R.string.zenlania_14_label_lbn,
          title3 = R.string.zenlania_14_title_2_lbn,
          imageName1 = "lb6_front_installation_complete",
          imageName2 = "lb6_front_installation_o_error",
          imageName3 = "lb6_front_installation_o_error_anim",
          label1 = R.string.zenlania_14_txt_1_lbn,
          label3 = R.string.zenlania_14_txt_2_lbn
        ),
        step30 = GenericStep(
          centerBoxNumber = 13,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          title = R.string.zenlania_13_label_3,
          subtitle = R.string.zenlania_13_label_4_lb6,
          imageName = "lb6_ecran_install_reussie",
        ),
        step32 = GenericStep(
          centerBoxNumber = 13,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          title = R.string.zenlania_13_label_5,
          titleDescription = R.string.zenlania_13_label_5_description,
          imageName = "lb6_ecran_install_ko",
          number1Id = R.string.zenlania_14_bp_label_6,
          number2Id = R.string.zenlania_13_bp_label_7
        ),
        step34 = ChoiceStep(
          imageName1 = "lb6_front_installation_o_error",
          imageName2 = "lb6_front_installation_o_error_anim",
          imageName3 = "lb6_front_installation_i_error",
          imageName4 = "lb6_front_installation_o_error_anim",
          imageName5 = "lb6_front_installation_complete",
          layoutId = R.layout.fragment_zenlania_install_step_noscan,
          label = R.string.zenlania_noscan_label
        )
      )
    } else if (elbedexCode.equals(ElbedexModelEnum.LB5.code, ignoreCase = true)) {
      // This is the last branch. A code matching none of the four leaves elbedexModel untouched,
      // so callers can see null on a fresh instance.
      familyTag = "5"
      // This model has a different step set. It adds step5, step7, step10, step11, step12, step19,
      // step20, step22, step24, step29, step31, step35 and step36. It passes an explicit null for
      // step16, identPbStep1, step33 and step34, so any screen reading those from this model gets
      // null. It is the only branch that gives LBModel a centerBoxNumber (15), a logoDescription,
      // and FirstStep icon5 and packDescription fields. FirstStep's resources are shifted against
      // the other branches. oemeTitleId takes eqt_6, opticTitleId takes eqt_3, and eqt_4 moves to
      // icon5Id. step12 is a ChoiceStep with only imageName1, imageName3 and imageName5 set.
      elbedexModel = LBModel(
        pageTitle = getString(R.string.zenlania_0_lb_5_title),
        logoDescription = "Elbedex Fibre",
        elbedexImage = "lb5_front_accueil",
        centerBoxNumber = 15,
        firstStep = FirstStep(
          elbedexAndAlimTitleId = R.string.zenlania_1_eqt_1,
          elbedexAndAlimDescriptionId = R.string.zenlania_1_eqt_1_description,
          ethernetTitleId = R.string.zenlania_1_eqt_5,
          ethernetDescriptionId = R.string.zenlania_1_eqt_5_description,
          oemeTitleId = R.string.zenlania_1_eqt_6,
          oemeDescriptionId = R.string.zenlania_1_eqt_6_description,
          opticTitleId = R.string.zenlania_1_eqt_3,
          opticDescriptionId = R.string.zenlania_1_eqt_3_description,
          icon5Id = R.string.zenlania_1_eqt_4,
          icon5DescriptionId = R.string.zenlania_1_eqt_4_description,
          packDescriptionId = R.string.safran_1_label0_2_description,
          packImage = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lb5_pack_darkmode" else "lb5_pack"
        ),
        step2 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          imageName = "lb5_e3_positionnement",
          title = R.string.zenlania_3_label_2_1,
          subtitle = R.string.zenlania_3_label_3_1
        ),
        step3 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_choice_step,
          imageName = "lb5_e4_type-installation",
          title = R.string.zenlania_4_lb5_title,
          messageTitle = R.string.zenlania_4_lb5_error_message_title,
          messageDescription = R.string.zenlania_4_lb5_error_message_title_description,
          label1 = R.string.zenlania_4_lb5_choice_1,
          label3 = R.string.zenlania_4_lb5_choice_2,
          label4 = R.string.safran_4_lb5_choice_2_subtitle
        ),
        step4 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_right_lb5,
          imageName = "lb5_e5_branchement",
          title = R.string.zenlania_6_label_1_lbn,
          messageTitle = R.string.zenlania_5_message_title,
          messageDescription = R.string.zenlania_5_message_title,
          number1Id = R.string.zenlania_5_label_1_lb5,
          number2Id = R.string.zenlania_4_number_2
        ),
        step5 = GenericStep(
          centerBoxNumber = 5,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          imageName = "lb5_boitier_e5",
          title = R.string.zenlania_install_lb5_step5a_title,
          subtitle = R.string.zenlania_install_lb5_step5a_subtitle,
          messageTitle = R.string.zenlania_install_lb5_step5a_message_title
        ),
        step6 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left_decale,
          imageName = "lb5_e6_tel",
          title = R.string.safan_6_lb5_title,
          subtitle = R.string.zenlania_6_lb5_subtitle,
          messageTitle = R.string.zenlania_6_lb5_message_title
        ),
        step7 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          centerBoxNumber = 6,
          imageName = "lb5_boitier_e6",
          title = R.string.zenlania_7_lb5_title,
          subtitle = R.string.zenlania_7_lb5_subtitle,
          subtitleDescription = R.string.zenlania_7_lb5_subtitle_description,
          messageTitle = R.string.zenlania_7_lb5_message_title,
          hyperText1 = R.string.zenlania_7_lb5_bp_1,
          hyperText2 = R.string.zenlania_7_lb5_bp_2
        ),
        step8 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_right_nautilus,
          imageName = "lb5_e7_bouchon",
          title = R.string.zenlania_7_lb5_title,
          subtitle = R.string.zenlania_7_lb5_subtitle,
          subtitleDescription = R.string.zenlania_7_lb5_subtitle_description,
          messageTitle = R.string.zenlania_7_lb5_message_title,
          hyperText1 = R.string.zenlania_7_lb5_bp_1,
          hyperText2 = R.string.zenlania_7_lb5_bp_2
        ),
        step9 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          imageName = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_optical_cable_cap_remove_darkmode" else "lbn_optical_cable_cap_remove",
          title = R.string.zenlania_9_label_4,
          messageTitle = R.string.zenlania_9_label_2,
          number1Id = R.string.zenlania_9_label_3,
          number1DescriptionId = R.string.zenlania_9_label_3_description,
          number2Id = R.string.zenlania_9_label_5,
          number2DescriptionId = R.string.zenlania_9_label_5_description
        ),
        step10 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_plat_nautilus,
          imageName = "lb5_e9_optical_cable_plug",
          centerBoxNumber = 9,
          title = R.string.zenlania_10_label_1,
          titleDescription = R.string.zenlania_10_label_1_description,
          messageTitle = R.string.zenlania_8_label_2,
          messageDescription = R.string.zenlania_8_label_2
        ),
        step11 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          centerBoxNumber = 8,
          imageName = "lb5_boitier_e8",
          title = R.string.zenlania_8_lb5_title,
          messageTitle = R.string.zenlania_8_lb5_message_title
        ),
        step12 = ChoiceStep(
          centerBoxNumber = 10,
          imageName1 = "lbn_fiber_optic_box_4_sockets",
          imageName3 = "lbn_fiber_optic_box_2_sockets",
          imageName5 = "lbn_fiber_optic_box_1_socket",
          layoutId = R.layout.fragment_zenlania_install_step11_nautilus
        ),
        step16 = null,
        step19 = GenericStep(
          centerBoxNumber = 11,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = "lbn_fiber_optic_terminal_box_4_sockets_plug",
          title = R.string.zenlania_optic_pb_3a_title_1,
          titleDescription = R.string.zenlania_optic_pb_3a_title_1_description,
          subtitle = R.string.zenlania_optic_pb_3a_label_lbn,
          subtitleDescription = R.string.zenlania_optic_pb_3a_label_lbn_description
        ),
        step20 = GenericStep(
          centerBoxNumber = 11,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = "lbn_fiber_optic_terminal_box_2_sockets_plug",
          title = R.string.zenlania_optic_pb_3a_title_1,
          titleDescription = R.string.zenlania_optic_pb_3a_title_1_description,
          subtitle = R.string.zenlania_12b_bpLabel_lbn,
          subtitleDescription = R.string.zenlania_12b_bpLabel_lbn_description
        ),
        step21 = GenericStep(
          centerBoxNumber = 11,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_fiber_optic_terminal_box_1_socket_plug_dm" else "lbn_fiber_optic_terminal_box_1_socket_plug",
          title = R.string.zenlania_12c_label_lbn,
          titleDescription = R.string.zenlania_12c_label_lbn_description
        ),
        step22 = GenericStep(
          centerBoxNumber = 11,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          imageName = "lbn_fiber_optical",
          title = R.string.zenlania_12d_label
        ),
        step23 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_plat_nautilus,
          imageName = "lb5_e12_allumage",
          centerBoxNumber = 12,
          title = R.string.zenlania_13_label_1,
          titleDescription = R.string.zenlania_13_label_2_description,
          subtitle = R.string.zenlania_12_label_1
        ),
        step24 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imageName = "lb5_boitier_e11",
          centerBoxNumber = 11,
          title = R.string.zenlania_11_bf_title,
          messageTitle = R.string.zenlania_11_bf_message_title,
          number1Id = R.string.zenlania_11_bf_number_1,
          number2Id = R.string.zenlania_11_bf_number_2
        ),
        identPbStep1 = null,
        step29 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center_fit_xy,
          imageName = "lb5_boitier_e12",
          centerBoxNumber = 12,
          title = R.string.zenlania_12_bf_title,
          messageTitle = R.string.zenlania_12_bf_message_title,
          number1Id = R.string.zenlania_12_bf_subtitle,
          number2Id = R.string.zenlania_12_bf_number_2
        ),
        step31 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center_fit_xy,
          imageName = "lb5_boitier_e13",
          title = R.string.zenlania_13_bf_title,
          messageTitle = R.string.zenlania_13_bf_message_title,
          number1Id = R.string.zenlania_13_bf_number_1,
          number2Id = R.string.zenlania_13_bf_number_2
        ),
        step33 = null,
        step34 = null,
        step35 = GenericStep(
          centerBoxNumber = 13,
          layoutId = R.layout.fragment_zenlania_install_generic_step_box_startup,
          imageName = "lb5_front_accueil",
          title = R.string.zenlania_install_generic_startup_title,
          subtitle = R.string.zenlania_install_generic_startup_subtitle_lb5
        ),
        step36 = GenericStep(
          centerBoxNumber = 14,
          layoutId = R.layout.fragment_zenlania_install_generic_step_box_startup,
          imageName = "lb5_front_accueil",
          title = R.string.zenlania_install_generic_config_title,
          subtitle = R.string.zenlania_install_generic_config_subtitle
        )
      )
    }
  }

  // Shows the identification problem step of the current Elbedex model.
  fun showIdentPbStep() {
    // Every field is read through safe calls. If buildModel has not run, or no code matched,
    // elbedexModel is null and every model-derived argument is null. The same holds for a model
    // from the LB5 branch, where identPbStep1 is explicitly null. Call buildModel first to get
    // real ids. centerBoxNumber 14, llStepId 0 and the labels "I_1" and "I_2" are fixed here
    // whatever the model. centerTitleDescriptionId and centerSubTitleDescriptionId are always
    // passed as null, even when identPbStep1 carries a titleDescription.
    bindStepView(
      llStepId = 0,
      centerBoxNumber = 14,
      centerLabelText1 = "I_1",
      centerLabelText2 = "I_2",
      centerTitleId = elbedexModel?.identPbStep1?.title,
      centerSubTitleId = elbedexModel?.identPbStep1?.subtitle,
      centerTitleDescriptionId = null,
      centerSubTitleDescriptionId = null,
      desc1TextId = elbedexModel?.identPbStep1?.messageTitle,
      descLayoutId = elbedexModel?.identPbStep1?.layoutId
    )
  }

}

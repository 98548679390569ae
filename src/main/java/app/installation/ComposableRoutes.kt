package app.installation

/** The destinations of the installation navigation graph (InstallationScreen's NavHost). */
sealed class ComposableRoutes(val route: String) {
    data object HomeInstallation : ComposableRoutes("home_installation")
}

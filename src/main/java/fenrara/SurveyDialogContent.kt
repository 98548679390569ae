package fenrara

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import app.fenrara.InstallSurvey
import app.theme.AppTheme

/** The install survey panel: the app theme (dark as given) around a scaffold showing InstallSurvey. */
@Composable
fun SurveyDialogContent(dark: Boolean) {
    AppTheme(dark) {
        Scaffold { InstallSurvey() }
    }
}

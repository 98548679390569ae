package directory;

/**
 * Interface utilisée pour centraliser, sous forme de constante,
 * les noms des colonnes.
 */
public interface DirectoryColumns {

    /**
     * Liste des colonnes utilisées pour la projection du curseur de sélection
     */
    String[] columns = {
            "id",                // Identifiant
            "number",            // Numéro
            "info"               // Informations relatives au numéro
    };
}

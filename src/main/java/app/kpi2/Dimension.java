package app.kpi2;

import java.util.List;

/**
 * A dimension is a key column of the cube. Its values select the row to update, so every dimension
 * of a cube must return lists of the same length.
 */
public abstract class Dimension extends SqlColumn {


    public Dimension(String name, Object definition) {
        super(name, definition);
    }


    /**
     * Récupère les valeurs de la dimension pour l'évènement donné
     *
     * @param input l'évènement en entrée
     * @return les valeurs associées à la dimension, ou null si la dimension ne s'applique pas à l'événement
     */
    public abstract List<Object> getValues(SessionMarker input);
}

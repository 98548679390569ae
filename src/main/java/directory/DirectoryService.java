package directory;

import androidx.lifecycle.LiveData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Classe proposant un lookup de numéro téléphonique dans la base de données
 * des numéros connus.
 */
public interface DirectoryService {

    /**
     * Rechercher un numéro dans la base de données des numéros.
     * @param phoneNumber Numéro de téléphone.
     * @return Le résultat de la recherche
     */
    @Nullable LiveData<CallInfoState> findProfile(@Nullable String phoneNumber);

    /**
     * Cette méthode permet de persister/mettre à jour les informations relative à un numéro.
     *
     * @param result données relative au numéro appelant
     */
    void saveProfile(@NotNull CallInfoState result);

    /**
     * Cette méthode permet supprimer un numéro
     *
     * @param number number dont l'état doit etre supprimé
     */
    void removeNumber(@NotNull String number);
}

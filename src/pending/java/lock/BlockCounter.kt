package lock

import app.kernel.ResourceHolder
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Classe permettant de compter le nombre de fois où une méthode est appelée concurremment.
 * 
 * Concrètement quand [tryBlock] retourne _true_, le compteur est incrémenté. On notera que
 * lorsque que _true_ est retourné, on doit appeler [unblock2] pour _débloquer_
 * l'état. Un appel non apparié à [unblock2] lève une exception.
 * 
 * Si _false_ est retourné par [tryBlock], on ne doit jamais appeler [unblock2]
 * car son état interne n'a pas été modifié.
 */
public class BlockCounter(closeAction: ResourceHolder.CloseAction) {
    
    public val blocked: AtomicBoolean = AtomicBoolean(false)
    public val count: AtomicInteger = AtomicInteger(0)

    /**
     * Incrémente de 1 le nombre de concurrent.
     * 
     * @return _true_: le compteur a été incrémenté.
     *          Si _true_ est retourné, [unblock2] *doit* être appelé.
     *          
     * @return _false_: la thread ne doit pas poursuivre son exécution.
     */
    public fun tryBlock(): Boolean {
        // Checking blocked and incrementing under the same monitor as unblock2 keeps the pair
        // atomic against a concurrent decrement.
        synchronized(this) {
            if (blocked.get()) return false
            count.incrementAndGet()
            return true
        }
    }

    /**
     * Décrémente le compteur de 1.
     * 
     * @throws [IllegalStateException] si le state interne du compteur est < 0.
     */
    public fun unblock2() {
        synchronized(this) {
            // The decrement happens before the check, so an unmatched call leaves the counter
            // negative. For example, 0 becomes -1 and the exception is thrown with the counter
            // still at -1.
            count.decrementAndGet()

            if (count.get() < 0) throw IllegalStateException("Unbalanced call to unblock() detected.")
        }
    }
}

/*
 * Holds an Account2 given at construction and adds no behaviour.
 */
package messaging

import app.messaging.callbacks.Account2

class MessagingNotifier(val messaging: Account2)

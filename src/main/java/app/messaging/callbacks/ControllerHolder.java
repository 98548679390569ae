/*
 * Holds one Account2 reference fixed at construction and has no behaviour.
 */
package app.messaging.callbacks;

public final class ControllerHolder
{
    public final Account2 controller;

    public ControllerHolder(Account2 controller)
    {
        this.controller = controller;
    }
}

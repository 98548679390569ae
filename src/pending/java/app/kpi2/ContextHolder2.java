/*
 * Agent runtime component that holds one ShooterKpiFiller created with each instance.
 */
package app.kpi2;

import agent.AgentRuntime;

public final class ContextHolder2 extends AgentRuntime implements AgentComponent {
   public final ShooterKpiFiller holder = new ShooterKpiFiller();
}

package dialog;

import java.util.LinkedHashMap;

import app.event.Participant;

/**
 * The participants of a conversation or dialog, one id array per role of {@link Participant.SenderRole}.
 */
public final class DialogExtras {
    public String[] consumers = new String[0];
    public String[] participantIds = new String[0];
    public String[] agents = new String[0];
    public String[] assignedAgents = new String[0];
    public String[] managers = new String[0];
    public String[] readers = new String[0];
    public String[] controllers = new String[0];

    /** Each participant id with its role; an id in several groups keeps the last role. */
    public LinkedHashMap<String, Participant.SenderRole> toDetails() {
        LinkedHashMap<String, Participant.SenderRole> details = new LinkedHashMap<>();
        put(details, consumers, Participant.SenderRole.CONSUMER);
        put(details, agents, Participant.SenderRole.AGENT);
        put(details, assignedAgents, Participant.SenderRole.ASSIGNED_AGENT);
        put(details, managers, Participant.SenderRole.MANAGER);
        put(details, readers, Participant.SenderRole.READER);
        put(details, controllers, Participant.SenderRole.CONTROLLER);
        return details;
    }

    private static void put(LinkedHashMap<String, Participant.SenderRole> details, String[] ids, Participant.SenderRole role) {
        for (String id : ids) {
            details.put(id, role);
        }
    }
}

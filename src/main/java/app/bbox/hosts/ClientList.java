package app.bbox.hosts;

import java.util.ArrayList;

import gateway2.ApiResult2;

/** The hosts known to the box (HostsApi, /v1/hosts). */
public final class ClientList implements ApiResult2 {
    public final ArrayList<ClientEntry> clients;

    public ClientList(ArrayList<ClientEntry> clients) {
        this.clients = clients;
    }

    @Override
    public String toString() {
        return "ClientList{clients=" + clients + '}';
    }
}

package app.kpi2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

import common.JsonUtil;

/**
 * The control connection of an FTP session (RFC 959) as the FTP transfer tasks drive it: commands
 * by number (FtpCommands) or name, the last reply and its code, and the data connection of a
 * transfer command. Data connections are passive (PASV), the mode the transfer tasks set.
 */
public final class FtpClient {

    public static final int DEFAULT_PORT = 21;

    /** 0 is ASCII (TYPE A, the FTP default), 2 is binary (TYPE I). */
    public int dataType = 0;
    /** 2 is passive: the client opens the data connection to the address PASV gives. */
    public int transferMode = 0;
    /** The data connection of the last transfer command, null before one is opened. */
    public Socket dataConnection;
    /** Offset sent with REST before a transfer command when positive. */
    public long restartOffset = -1;
    /** Code of the last reply read. */
    public int replyCode;

    public Socket controlSocket;
    public BufferedReader reader;
    public BufferedWriter writer;
    public int timeoutMillis;
    private String lastReply;

    /** Opens the control connection and reads the server's greeting; returns its reply code. */
    public int connect(String host, int port, int timeoutMillis) throws IOException {
        this.timeoutMillis = timeoutMillis;
        controlSocket = new Socket();
        controlSocket.connect(new InetSocketAddress(host, port), timeoutMillis);
        controlSocket.setSoTimeout(timeoutMillis);
        reader = new BufferedReader(new InputStreamReader(controlSocket.getInputStream(), "ISO-8859-1"));
        writer = new BufferedWriter(new OutputStreamWriter(controlSocket.getOutputStream(), "ISO-8859-1"));
        return readReply();
    }

    /** USER, then PASS when the server asks for it; true when the login completed. */
    public boolean login(String user, String password) throws IOException {
        int code = sendCommand("USER", user);
        if (JsonUtil.isPositiveCompletion(code)) {
            return true;
        }
        if (code / 100 != 3) {
            return false;
        }
        return JsonUtil.isPositiveCompletion(sendCommand("PASS", password));
    }

    public int sendCommand(int command, String args) throws IOException {
        return sendCommand(FtpCommands.FTP_COMMANDS[command], args);
    }

    /** Sends "COMMAND args" and reads the reply; returns its code. */
    public int sendCommand(String command, String args) throws IOException {
        if (writer == null) {
            throw new IOException("Not connected");
        }
        writer.write(args == null ? command : command + " " + args);
        writer.write("\r\n");
        writer.flush();
        return readReply();
    }

    /** The last reply, all its lines, each ended by CRLF. */
    public String getLastReply() {
        return lastReply;
    }

    /** The server's system type (SYST), without the reply code. */
    public String getSystemType() throws IOException {
        int code = sendCommand(FtpCommands.FTP_COMMANDS[29], null);
        if (!JsonUtil.isPositiveCompletion(code)) {
            throw new IOException("SYST failed: " + lastReply);
        }
        return lastReply.substring(4).trim();
    }

    /**
     * Opens the data connection for a transfer command: PASV, REST when a restart offset is set,
     * then the command itself. Returns null when the server refuses it.
     */
    public Socket openDataConnection(String command, String args) throws IOException {
        if (!JsonUtil.isPositiveCompletion(sendCommand(FtpCommands.FTP_COMMANDS[9], null))) {
            return null;
        }
        // "227 Entering Passive Mode (h1,h2,h3,h4,p1,p2)"
        String reply = lastReply;
        int open = reply.indexOf('(');
        int close = reply.indexOf(')', open + 1);
        if (open < 0 || close < 0) {
            throw new IOException("Can't parse PASV reply: " + reply);
        }
        String[] parts = reply.substring(open + 1, close).split(",");
        if (parts.length != 6) {
            throw new IOException("Can't parse PASV reply: " + reply);
        }
        String host = parts[0].trim() + "." + parts[1].trim() + "." + parts[2].trim() + "." + parts[3].trim();
        int port = (Integer.parseInt(parts[4].trim()) << 8) + Integer.parseInt(parts[5].trim());

        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), timeoutMillis);
        socket.setSoTimeout(timeoutMillis);
        if (restartOffset > 0 && sendCommand(FtpCommands.FTP_COMMANDS[18], String.valueOf(restartOffset)) / 100 != 3) {
            socket.close();
            return null;
        }
        if (!JsonUtil.isPositivePreliminary(sendCommand(command, args))) {
            socket.close();
            return null;
        }
        dataConnection = socket;
        return socket;
    }

    /** Reads the reply that ends a transfer command; true for a 2xx reply. */
    public boolean completePendingCommand() throws IOException {
        return JsonUtil.isPositiveCompletion(readReply());
    }

    /** QUIT when connected, then closes the data and control connections. */
    public void disconnect() {
        try {
            if (writer != null) {
                writer.write("QUIT\r\n");
                writer.flush();
            }
        } catch (IOException ignored) {
        }
        try {
            if (dataConnection != null) {
                dataConnection.close();
            }
        } catch (IOException ignored) {
        }
        try {
            if (controlSocket != null) {
                controlSocket.close();
            }
        } catch (IOException ignored) {
        }
    }

    /** One reply: a line "ddd text", or lines from "ddd-text" to the line starting "ddd ". */
    private int readReply() throws IOException {
        String line = reader.readLine();
        if (line == null || line.length() < 3) {
            throw new IOException("Connection closed without a reply");
        }
        StringBuilder reply = new StringBuilder(line).append("\r\n");
        String code = line.substring(0, 3);
        if (line.length() > 3 && line.charAt(3) == '-') {
            while (true) {
                line = reader.readLine();
                if (line == null) {
                    throw new IOException("Connection closed in a reply");
                }
                reply.append(line).append("\r\n");
                if (line.startsWith(code + " ")) {
                    break;
                }
            }
        }
        try {
            replyCode = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            throw new IOException("Malformed reply: " + line);
        }
        lastReply = reply.toString();
        return replyCode;
    }
}

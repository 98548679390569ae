package app.kpi2;

/**
 * The FTP command names by command number, as FtpClient.sendCommand(int, String) takes them: the
 * callers use 3 (CWD), 10 (TYPE), 13 (RETR), 14 (STOR) and 40 (SIZE). The numbering is the one of
 * Apache Commons Net's FTPCommand, with SIZE after its last command.
 */
public final class FtpCommands {

    private FtpCommands() {
    }

    public static final String[] FTP_COMMANDS = {
            "USER", "PASS", "ACCT", "CWD", "CDUP", "SMNT", "REIN", "QUIT", "PORT", "PASV",
            "TYPE", "STRU", "MODE", "RETR", "STOR", "STOU", "APPE", "ALLO", "REST", "RNFR",
            "RNTO", "ABOR", "DELE", "RMD", "MKD", "PWD", "LIST", "NLST", "SITE", "SYST",
            "STAT", "HELP", "NOOP", "MDTM", "FEAT", "MFMT", "EPSV", "EPRT", "MLSD", "MLST",
            "SIZE"
    };
}

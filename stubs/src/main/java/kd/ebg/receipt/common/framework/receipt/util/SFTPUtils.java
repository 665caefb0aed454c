// Stand-in for the receipt platform's SFTP helper: jsch with the current bank login's BankFtpProperties.
package kd.ebg.receipt.common.framework.receipt.util;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;

public class SFTPUtils {
    private static final SFTPUtils INSTANCE = new SFTPUtils();

    public static SFTPUtils getInstance() {
        return INSTANCE;
    }

    public ChannelSftp getSftp() throws JSchException {
        BankFtpProperties ftp = EBConfigBuilder.getInstance()
                .buildConfig(BankFtpProperties.class, EBContext.getContext().getBankLoginID());
        Session session = new JSch().getSession(ftp.getUserName(), ftp.getHost(), ftp.getPort());
        session.setPassword(ftp.getPassword());
        session.setConfig("StrictHostKeyChecking", "no");
        session.connect();
        ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
        sftp.connect();
        return sftp;
    }

    public boolean downloadSingleFile(String parentPath, String fileName, String savePath, ChannelSftp sftp)
            throws SftpException {
        sftp.get(parentPath + "/" + fileName, new File(savePath, fileName).getPath());
        return true;
    }

    /** Ends the channel and its session; takes null. */
    public void close(ChannelSftp sftp) {
        if (sftp != null) {
            sftp.disconnect();
            try {
                sftp.getSession().disconnect();
            } catch (JSchException ignored) {
                // no session
            }
        }
    }
}

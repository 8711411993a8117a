/*
 * Builds one message from the profile's mail settings and sends it from mail.from to the given
 * addresses. The message is a multipart holding an HTML body part and a file part.
 */
package dalnolio;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends the installation log by mail through the SMTP server of the profile.
 */
public class Mail
{
	/**
	 * Mails the HTML message to the address, with the file attached.
	 */
	public void post(StringBuilder message, String to, File attachment) throws MessagingException, IOException
	{
		Properties v_properties = new Properties();
		v_properties.put("mail.smtp.host", Profile.getSmtphost());
		// A missing or empty port falls back to 25.
		v_properties.put("mail.smtp.port", Utils.nvl(Profile.getSmtpport(), "25"));
		MimeMessage v_message = new MimeMessage(Session.getInstance(v_properties));
		v_message.setFrom(new InternetAddress(Profile.getMailfrom()));
		// parse accepts a comma-separated list, so to may name several recipients.
		v_message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
		// The subject text comes from the default bundle and is encoded as UTF-8.
		v_message.setSubject(Utils.getDefaultBundle().getString("Mail.subject"), "UTF-8");
		MimeBodyPart v_mimebodypart_text = new MimeBodyPart();
		v_mimebodypart_text.setContent(message.toString(), "text/html; charset=UTF-8");
		MimeBodyPart v_mimebodypart_file = new MimeBodyPart();
		v_mimebodypart_file.attachFile(attachment);
		v_message.setContent(new MimeMultipart(v_mimebodypart_text, v_mimebodypart_file));
		// Transport.send connects to the SMTP host, sends and closes in one call. Failures surface
		// as MessagingException.
		Transport.send(v_message);
	}
}

/*
 * Starts a GreenMail SMTP server on a free loopback port for each test, points MailServiceImpl at
 * it and sends one mail with a text body and a CSV attachment. The received MimeMessage is then
 * checked for subject, first recipient, body text in part 0 and attachment file name in part 1.
 */
package de.melletor.services.smtp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * MailServiceImpl sends a mail with an attachment to a local SMTP server (GreenMail).
 */
public class MailServiceTest
{
	@Rule
	public GreenMailRule _greenMail = new GreenMailRule(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));

	@Test
	public void sendsMailWithAttachment() throws Exception
	{
		MailConfiguration configuration = new MailConfiguration("127.0.0.1");
		configuration.setPort(_greenMail.getSmtp().getPort());
		MailServiceImpl service = new MailServiceImpl("smtpTest", configuration);
		service.initialize();

		service.sendMail("Lot finished", "Lot L0815 is done.",
				Collections.singletonList(new MailAttachment("report.csv", "a;b\n1;2\n".getBytes())), "pac@localhost",
				new String[] { "operator@localhost" });

		// Waits up to 5000 ms for one mail and returns false on timeout, so the test fails before
		// indexing an empty array.
		assertTrue(_greenMail.waitForIncomingEmail(5000, 1));
		MimeMessage message = _greenMail.getReceivedMessages()[0];
		assertEquals("Lot finished", message.getSubject());
		assertEquals("operator@localhost", message.getAllRecipients()[0].toString());
		Multipart multipart = (Multipart) message.getContent();
		assertTrue(GreenMailUtil.getBody(multipart.getBodyPart(0)).contains("Lot L0815 is done."));
		assertEquals("report.csv", multipart.getBodyPart(1).getFileName());
	}
}

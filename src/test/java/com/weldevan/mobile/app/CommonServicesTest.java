/*
 * Calls CommonServices directly against the back end, checking login, the settings list, the
 * user's companies, and the counting and ending of other sessions. setUp waits for the server
 * before each test. The user ID is set on GlobalApp.helper before GetEntitiesList, which takes no
 * user argument.
 */
package com.weldevan.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.weldevan.mobile.app.info.EntitiesInfo;
import com.weldevan.mobile.app.info.GeneralSettingInfo;
import com.weldevan.mobile.app.info.UserImgInfo;
import com.weldevan.mobile.app.service.CommonServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

/** The service layer through ksoap2's stand-in against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommonServicesTest {
	private final CommonServices mServices = new CommonServices();

	@Before
	public void setUp() {
		TestSupport.waitForServer();
	}

	@Test
	public void loginAcceptsTheRightPasswordOnly() throws Exception {
		UserImgInfo user = mServices.CheckLogin("john.tan@example.com", "welcome1");
		assertEquals(1, user.UserID);
		assertEquals("John Tan", user.UserFLName);
		// A wrong password does not throw; it returns a user whose UserID is 0.
		assertEquals(0, mServices.CheckLogin("john.tan@example.com", "wrong").UserID);
	}

	@Test
	public void settingsListCarriesTheVersionNumber() throws Exception {
		List<GeneralSettingInfo> settings = mServices.GetGeneralSettingInfoList();
		GeneralSettingInfo version = null;
		for (GeneralSettingInfo setting : settings) {
			// The setting with ID 34 holds the version; if it repeats, the last one wins.
			if (setting.getID() == 34) {
				version = setting;
			}
		}
		assertNotNull(version);
		assertEquals(1, version.getValue());
	}

	@Test
	public void companiesComeWithoutLicences() {
		com.weldevan.mobile.app.utils.GlobalApp.helper.SetUserID(1);
		List<EntitiesInfo> companies = mServices.GetEntitiesList();
		assertEquals(2, companies.size());
		for (EntitiesInfo company : companies) {
			assertFalse(company.GoSafeLic);
			assertFalse(company.GoMonitorLic);
		}
		assertEquals("Acme Facilities Services", mServices.IsValidToUsedCoy(1, 1).CoyName);
		// A company ID the user may not use gives null instead of an exception.
		assertNull(mServices.IsValidToUsedCoy(1, 99));
	}

	@Test
	public void otherSessionsAreCountedAndEnded() throws Exception {
		String user = "mary.lim@example.com";
		// Ending sessions for a device name no session uses first clears any left by earlier runs,
		// so the count below starts from zero.
		mServices.LogoutOtherSessions(user, "none");
		assertTrue(mServices.InsertHistory(user, new Date(), "127.0.0.1", "phone-a"));
		// The history row from phone-a counts as one login from outside phone-b. After phone-b
		// ends the other sessions, the count is 0 and phone-a reports it was logged out remotely.
		assertEquals(Integer.valueOf(1), mServices.GetRemoteLoginCount(user, "phone-b"));
		assertTrue(mServices.LogoutOtherSessions(user, "phone-b"));
		assertEquals(Integer.valueOf(0), mServices.GetRemoteLoginCount(user, "phone-b"));
		assertTrue(mServices.IsUserLogoutRemotely(user, "phone-a"));
	}
}

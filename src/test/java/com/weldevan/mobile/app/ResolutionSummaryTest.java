/*
 * Drives the resolution summary of a work order inside MainDetailsActivity. It covers four tabs:
 * attendance, findings, Int/SR summary and uploads. It also covers their editors, undo, view mode,
 * and photos from the gallery and the camera. Results are checked on screen and read back from the
 * server through OperationServices. openSummary or openSummaryInViewMode must run first, because
 * they set mActivity and mSummary, which every other helper reads. Tests rely on two kinds of
 * waiting. settle drains the AsyncTask serial executor. list lays a ListView out and polls until
 * it holds the expected rows.
 */
package com.weldevan.mobile.app;

import static com.weldevan.mobile.app.TestSupport.choose;
import static com.weldevan.mobile.app.TestSupport.dialog;
import static com.weldevan.mobile.app.TestSupport.menuItem;
import static com.weldevan.mobile.app.TestSupport.popup;
import static com.weldevan.mobile.app.TestSupport.press;
import static com.weldevan.mobile.app.TestSupport.tap;
import static com.weldevan.mobile.app.TestSupport.text;
import static com.weldevan.mobile.app.TestSupport.type;
import static com.weldevan.mobile.app.TestSupport.undoBar;
import static com.weldevan.mobile.app.TestSupport.undoButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TabHost;

import com.weldevan.mobile.app.adapter.AdapterSimpleSpinner;
import com.weldevan.mobile.app.fragment.AssetDetailsFragment;
import com.weldevan.mobile.app.fragment.SummaryAttendanceDetailsFragment;
import com.weldevan.mobile.app.fragment.SummaryFindingsDetailsFragment;
import com.weldevan.mobile.app.fragment.SummaryUploadDetailsFragment;
import com.weldevan.mobile.app.fragment.WOResolutionDetailsFragment;
import com.weldevan.mobile.app.fragment.WOSummaryDetailsFragment;
import com.weldevan.mobile.app.info.AttendanceInfo;
import com.weldevan.mobile.app.info.FindingsInfo;
import com.weldevan.mobile.app.info.IntSRFindingsInfo;
import com.weldevan.mobile.app.info.SimpleInfo;
import com.weldevan.mobile.app.info.UploadInfo;
import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The resolution summary of a work order, opened by the work-order details' Summary button,
 * against the stand-in. Each test changes only its own seed work order (seed.sql, resolution summary block).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp", shadows = { DeviceParts.DeviceTabHost.class, DeviceParts.DeviceTabSpec.class })
public class ResolutionSummaryTest {
	// Seeded work-order IDs, one for each test group; WO_READ is only read. ASSET is the asset the
	// details are opened with.
	private static final int WO_READ = 801, WO_ATTENDANCE = 802, WO_FINDINGS = 803, WO_INTSR = 804, WO_UPLOAD = 805,
			WO_FULL = 806, ASSET = 3;
	// Indexes into the summary's tab widget, in the order that tab() clicks them.
	private static final int TAB_ATTENDANCE = 0, TAB_FINDINGS = 1, TAB_SUMMARY = 2, TAB_UPLOAD = 3;

	// Reads server state directly, apart from the app, to confirm what a screen saved.
	private final OperationServices mServer = new OperationServices();
	private MainDetailsActivity mActivity;
	private WOSummaryDetailsFragment mSummary;

	@Before
	public void setUp() {
		// What login and the hub's Go now leave for John Tan at Acme, and the list's menu code.
		TestSupport.companyChosen("john.tan@example.com", "welcome1", 1);
		// The list would normally set this menu code on entry; here it is set directly.
		GlobalApp.helper.SetMenuCode(EnumGlobal.MenuCode.M028.toString());
		// A spinner tells its listener of a selection on its next layout, as on the device; Robolectric's own
		// shadow would tell it at once, even for the spinners of a hidden tab.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@After
	public void tearDown() {
		// Clearing the property gives other test classes Robolectric's default spinner behaviour
		// back.
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	@Test
	public void tabsLoadTheirListsAndTheIntSRSummary() {
		openSummary(WO_READ, 0);
		ListView attendance = list(R.id.lstAttendanceList, 2);
		assertEquals("John Tan", text(attendance.getChildAt(0), R.id.lblReportTechName));
		assertEquals("1.5", text(attendance.getChildAt(0), R.id.lblTotalHours));
		assertEquals("Ahmad Rahman", text(attendance.getChildAt(1), R.id.lblReportTechName));

		tab(TAB_FINDINGS);
		ListView findings = list(R.id.lstFindingsList, 1);
		assertEquals("Mechanical wear", text(findings.getChildAt(0), R.id.lblCode));
		assertEquals("Worn belt", text(findings.getChildAt(0), R.id.lblName));

		tab(TAB_SUMMARY);
		View root = mSummary.getView();
		// selectedID maps each spinner's selected position to its item ID through the adapter, so
		// these are record IDs, not positions.
		assertEquals(2, selectedID(root, R.id.spnIntMainFaultFound));
		assertEquals(1, selectedID(root, R.id.spnIntMainFindingFound));
		assertEquals(1, selectedID(root, R.id.spnIntFinalCondition));
		assertEquals(3, selectedID(root, R.id.spnSRMainFaultFound));
		assertEquals(4, selectedID(root, R.id.spnSRMainFindingFound));
		assertEquals(2, selectedID(root, R.id.spnSRFinalCondition));
		assertEquals("Bearing greased, fan quiet", text(root, R.id.txtIntActionTaken));
		assertEquals("John Tan", text(root, R.id.lblIntReportedBy));
		assertEquals("Ahmad Rahman", text(root, R.id.lblSRReportedBy));

		tab(TAB_UPLOAD);
		ListView uploads = list(R.id.lstUploadList, 1);
		assertEquals("Fan housing", text(uploads.getChildAt(0), R.id.lblName));
		ImageView image = (ImageView) uploads.getChildAt(0).findViewById(R.id.imgUpload);
		TestSupport.await("the uploaded image", () -> image.getDrawable() instanceof BitmapDrawable);
		// The seeded upload is served 120 pixels wide, so the width shows the real image loaded.
		assertEquals(120, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void ownAttendanceIsEditedWithPickersAndCalculate() throws Exception {
		openSummary(WO_ATTENDANCE, 0);
		ListView attendance = list(R.id.lstAttendanceList, 2);
		// Record 8021 belongs to the signed-in technician, so tapping it opens the editor.
		tap(attendance, rowOf(attendance, 8021));
		SummaryAttendanceDetailsFragment editor = editor(SummaryAttendanceDetailsFragment.class);
		View form = editor.getView();
		TestSupport.await("the record", () -> text(form, R.id.txtActualStartTime).equals("09:00"));
		assertEquals("10:00", text(form, R.id.txtActualEndTime));
		SimpleDateFormat dayFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
		Calendar day = Calendar.getInstance();
		// The start date is read from the form, not from today's date, so the test holds for
		// whatever date the seeded record has.
		day.setTime(dayFormat.parse(text(form, R.id.txtActualStartDate)));
		assertEquals(text(form, R.id.txtActualStartDate), text(form, R.id.txtActualEndDate));

		day.add(Calendar.DAY_OF_MONTH, -1);
		form.findViewById(R.id.txtActualStartDate).performClick();
		// The latest dialog is the date picker that the click opened.
		DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		press(datePicker, DialogInterface.BUTTON_POSITIVE);
		form.findViewById(R.id.txtActualStartTime).performClick();
		TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		timePicker.updateTime(8, 15);
		// The start is now 08:15 on the previous day, with the end still 10:00. That is 24 + 1.75
		// = 25.75 hours.
		press(timePicker, DialogInterface.BUTTON_POSITIVE);
		// The hours follow the picked start: 08:15 the day before to 10:00.
		assertEquals("25.75", text(form, R.id.txtActualHours));

		type(form, R.id.txtActualHours, "2.5");
		// Calculate adds the typed hours to the start: 08:15 + 2h30 = 10:45 on the start day. The
		// hours are then shown as "02.50".
		form.findViewById(R.id.btnCalculate).performClick();
		assertEquals(dayFormat.format(day.getTime()), text(form, R.id.txtActualEndDate));
		assertEquals("10:45", text(form, R.id.txtActualEndTime));
		assertEquals("02.50", text(form, R.id.txtActualHours));

		choose(mActivity, R.id.me_Save);
		back();
		ListView changed = list(R.id.lstAttendanceList, 2);
		// The list reloads after back(), so the test polls the row until it shows the new total.
		TestSupport.await("the new hours in the list",
				() -> text(rowOf(changed, 8021), R.id.lblTotalHours).equals("2.5"));
		AttendanceInfo stored = mServer.GetWOAttendanceDetailsByID(WO_ATTENDANCE, 8021);
		SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		day.set(Calendar.HOUR_OF_DAY, 8);
		day.set(Calendar.MINUTE, 15);
		// The stored start and end are compared to the minute, using the day picked above.
		assertEquals(minute.format(day.getTime()), minute.format(stored.getAStartDT()));
		day.set(Calendar.HOUR_OF_DAY, 10);
		day.set(Calendar.MINUTE, 45);
		assertEquals(minute.format(day.getTime()), minute.format(stored.getAEndDT()));
		assertEquals(2.5, stored.getTotalHours(), 0.001);
	}

	@Test
	public void deletedAttendanceComesBackWithUndo() throws Exception {
		openSummary(WO_ATTENDANCE, 0);
		ListView attendance = list(R.id.lstAttendanceList, 2);
		PopupMenu popup = popup(rowOf(attendance, 8022));
		// The user's own row offers Edit in its popup.
		assertNotNull(popup.getMenu().findItem(R.id.me_edit));
		choose(popup, R.id.me_delete);
		// Deleting needs no confirmation; both the list and the server drop to one record.
		list(R.id.lstAttendanceList, 1);
		assertEquals(1, mServer.GetWOSummaryTimesheetByWOID(WO_ATTENDANCE).size());

		// Undo restores the record on the server and in the list.
		undoButton(mActivity).performClick();
		list(R.id.lstAttendanceList, 2);
		assertEquals(2, mServer.GetWOSummaryTimesheetByWOID(WO_ATTENDANCE).size());
	}

	@Test
	public void attendanceNeedsAllFourFieldsAndAnEndNotBeforeTheStart() throws Exception {
		openSummary(WO_READ, 0);
		ListView attendance = list(R.id.lstAttendanceList, 2);
		// The first row is the signed-in technician's record 8011.
		tap(attendance, attendance.getChildAt(0));
		SummaryAttendanceDetailsFragment editor = editor(SummaryAttendanceDetailsFragment.class);
		View form = editor.getView();
		TestSupport.await("the record", () -> text(form, R.id.txtActualStartTime).equals("09:00"));

		EditText startDate = (EditText) form.findViewById(R.id.txtActualStartDate);
		String date = startDate.getText().toString();
		// An empty start date blocks Save with the required-field message.
		startDate.setText("");
		choose(mActivity, R.id.me_Save);
		assertEquals(getString(R.string.am_RequiredField), String.valueOf(startDate.getError()));

		startDate.setText(date);
		// An end of 08:59 on the same day as a 09:00 start puts the error on the end time field.
		type(form, R.id.txtActualEndTime, "08:59");
		choose(mActivity, R.id.me_Save);
		EditText endTime = (EditText) form.findViewById(R.id.txtActualEndTime);
		assertEquals(getString(R.string.am_EndDateMustBeGreater), String.valueOf(endTime.getError()));

		// Calculate with no hours sets the error on the hours field and does not change the end.
		type(form, R.id.txtActualHours, "");
		form.findViewById(R.id.btnCalculate).performClick();
		EditText hours = (EditText) form.findViewById(R.id.txtActualHours);
		assertEquals(getString(R.string.am_RequiredField), String.valueOf(hours.getError()));

		settle();
		assertTrue(editor.isVisible());
		// The editor is still open and the stored hours are still 1.5, so none of the failed saves
		// reached the server.
		assertEquals(1.5, mServer.GetWOAttendanceDetailsByID(WO_READ, 8011).getTotalHours(), 0.001);
	}

	@Test
	public void othersAttendanceOpensOnlyWithADesignation() {
		openSummary(WO_READ, 0);
		ListView attendance = list(R.id.lstAttendanceList, 2);
		assertEquals(View.VISIBLE, attendance.getChildAt(0).findViewById(R.id.imgSubMenu).getVisibility());
		// With designation 0, only the signed-in technician's own row shows its sub-menu icon;
		// tapping the other row opens nothing.
		assertEquals(View.INVISIBLE, attendance.getChildAt(1).findViewById(R.id.imgSubMenu).getVisibility());
		tap(attendance, attendance.getChildAt(1));
		assertNull(fragment(SummaryAttendanceDetailsFragment.TAG));

		// With designation 1, the other technician's row gets the icon and opens an enabled
		// editor.
		openSummary(WO_READ, 1);
		attendance = list(R.id.lstAttendanceList, 2);
		assertEquals(View.VISIBLE, attendance.getChildAt(1).findViewById(R.id.imgSubMenu).getVisibility());
		tap(attendance, attendance.getChildAt(1));
		View form = editor(SummaryAttendanceDetailsFragment.class).getView();
		TestSupport.await("the record", () -> text(form, R.id.lblReportedBy).equals("Ahmad Rahman"));
		assertTrue(form.findViewById(R.id.txtActualStartDate).isEnabled());
	}

	@Test
	public void findingIsAddedAndEdited() throws Exception {
		// The row count is taken before the add, so the expected count does not depend on how many
		// findings were seeded.
		int rows = openTab(WO_FINDINGS, TAB_FINDINGS, R.id.lstFindingsList).getAdapter().getCount();
		choose(mActivity, R.id.me_Add);
		View form = editor(SummaryFindingsDetailsFragment.class).getView();
		assertEquals("John Tan", text(form, R.id.lblReportedBy));
		// select picks by record ID, not by position.
		select(form, R.id.spnFault, 3);
		select(form, R.id.spnFinding, 2);
		type(form, R.id.txtActionTaken, "Drain pan cleaned");
		// The click ticks the SR box, and the stored finding's SR flag is checked as true below.
		form.findViewById(R.id.chkSR).performClick();
		choose(mActivity, R.id.me_Save);
		back();
		ListView findings = list(R.id.lstFindingsList, rows + 1);
		View added = row(findings, R.id.lblName, "Clogged filter");
		assertEquals("Leakage", text(added, R.id.lblCode));
		// The new finding's ID comes from the tag of its row, which was found by its name text.
		FindingsInfo stored = mServer.GetWOFindingsDetailsByID(WO_FINDINGS, tag(added).getID());
		assertEquals("Drain pan cleaned", stored.getActionTaken());
		assertTrue(stored.getSR());
		assertEquals("John Tan", stored.getTechnicianName());

		tap(findings, rowOf(findings, 8031));
		View edit = editor(SummaryFindingsDetailsFragment.class).getView();
		TestSupport.await("the finding", () -> text(edit, R.id.txtActionTaken).equals("Cable re-terminated"));
		// The editor loads the saved fault and finding IDs into its spinners.
		assertEquals(1, selectedID(edit, R.id.spnFault));
		assertEquals(3, selectedID(edit, R.id.spnFinding));
		type(edit, R.id.txtActionTaken, "Cable re-terminated and tested");
		choose(mActivity, R.id.me_Save);
		back();
		assertEquals("Cable re-terminated and tested", mServer.GetWOFindingsDetailsByID(WO_FINDINGS, 8031).getActionTaken());
	}

	@Test
	public void deletedFindingComesBackWithUndo() throws Exception {
		ListView findings = openTab(WO_FINDINGS, TAB_FINDINGS, R.id.lstFindingsList);
		int rows = findings.getAdapter().getCount();
		// The finding is deleted from its popup at once, with no confirmation.
		choose(popup(rowOf(findings, 8032)), R.id.me_delete);
		list(R.id.lstFindingsList, rows - 1);
		assertEquals(rows - 1, mServer.GetWOSummaryFindingsByWOID(WO_FINDINGS).size());

		undoButton(mActivity).performClick();
		list(R.id.lstFindingsList, rows);
		assertEquals(rows, mServer.GetWOSummaryFindingsByWOID(WO_FINDINGS).size());
	}

	@Test
	public void summaryUpdateSavesBothSidesAndTheyLoadAgain() throws Exception {
		openSummary(WO_INTSR, 0);
		tab(TAB_SUMMARY);
		// On the summary tab only Update is offered; Refresh and Add are hidden.
		assertTrue(menuItem(mActivity, R.id.me_Update).isVisible());
		assertFalse(menuItem(mActivity, R.id.me_Refresh).isVisible());
		assertFalse(menuItem(mActivity, R.id.me_Add).isVisible());
		View root = mSummary.getView();
		TestSupport.await("the Int/SR summary", () -> text(root, R.id.txtIntActionTaken).equals("Fan checked"));
		assertEquals("Ahmad Rahman", text(root, R.id.lblIntReportedBy));

		// A changed Int spinner credits the Int side to the signed-in user; the SR side keeps its reporter.
		int loadedFault = selectedID(root, R.id.spnIntMainFaultFound);
		select(root, R.id.spnIntMainFaultFound, 4);
		assertEquals("John Tan", text(root, R.id.lblIntReportedBy));
		assertEquals("Ahmad Rahman", text(root, R.id.lblSRReportedBy));
		// Back to the loaded values, back to the loaded reporter.
		select(root, R.id.spnIntMainFaultFound, loadedFault);
		assertEquals("Ahmad Rahman", text(root, R.id.lblIntReportedBy));
		select(root, R.id.spnIntMainFaultFound, 4);
		type(root, R.id.txtSRActionTaken, "Fan motor replaced");
		choose(mActivity, R.id.me_Update);
		// The test waits for the success toast before reading the server.
		TestSupport.await("the update", () -> getString(R.string.am_UpdateSuccessfully).equals(ShadowToast.getTextOfLatestToast()));
		IntSRFindingsInfo stored = mServer.GetWOIntSRDetailsByWOID(WO_INTSR);
		assertEquals(4, stored.getIntFaultID());
		// The Int side now carries ID 1 and the signed-in user's name. The SR side keeps
		// technician 4 even though its action text changed.
		assertEquals(1, stored.getIntTechnicianID());
		assertEquals("John Tan", stored.getIntTechnicianName());
		assertEquals("Fan motor replaced", stored.getSRActionTaken());
		assertEquals(4, stored.getSRTechnicianID());

		// A freshly opened summary must show the saved values, not ones kept on screen.
		openSummary(WO_INTSR, 0);
		tab(TAB_SUMMARY);
		View again = mSummary.getView();
		TestSupport.await("the saved summary", () -> text(again, R.id.txtSRActionTaken).equals("Fan motor replaced"));
		assertEquals(4, selectedID(again, R.id.spnIntMainFaultFound));
		assertEquals("John Tan", text(again, R.id.lblIntReportedBy));
	}

	@Test
	public void galleryPhotoIsUploadedShownAndRecaptioned() throws Exception {
		int rows = openTab(WO_UPLOAD, TAB_UPLOAD, R.id.lstUploadList).getAdapter().getCount();
		choose(mActivity, R.id.me_Add);
		View form = editor(SummaryUploadDetailsFragment.class).getView();
		form.findViewById(R.id.btnPhotos).performClick();
		Intent pick = shadowOf(mActivity).getNextStartedActivityForResult().intent;
		// Photos opens a content picker for images.
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		// A 160-pixel square of one colour, written as a PNG into the cache directory, plays the
		// picked image.
		File photo = photo(new File(TestSupport.context().getCacheDir(), "picked.png"), Color.rgb(200, 40, 40));
		// The picker's result carries the file's uri, as a gallery would return it.
		shadowOf(mActivity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertTrue(((ImageView) form.findViewById(R.id.imgPreview)).getDrawable() instanceof BitmapDrawable);
		type(form, R.id.txtCaption, "Fan after repair");
		form.findViewById(R.id.chkWO).performClick();
		// Both clicks tick their boxes, and the stored upload's WO and SR flags are checked as
		// true below.
		form.findViewById(R.id.chkSR).performClick();
		choose(mActivity, R.id.me_Save);

		back();
		ListView uploads = list(R.id.lstUploadList, rows + 1);
		// The row's tag holds the record; its T1 is the URL the image is downloaded from.
		SimpleInfo row = tag(row(uploads, R.id.lblName, "Fan after repair"));
		Bitmap served = download(row.getT1());
		assertEquals(160, served.getWidth());
		// The pixel at the centre of the served image must match the picked colour within 8 per
		// channel.
		assertColour(Color.rgb(200, 40, 40), served.getPixel(80, 80), 8);
		UploadInfo stored = mServer.GetSummaryUploadDetailsByWOID(WO_UPLOAD, row.getID());
		assertTrue(stored.getWO());
		assertTrue(stored.getSR());

		tap(uploads, rowOf(uploads, row.getID()));
		View edit = editor(SummaryUploadDetailsFragment.class).getView();
		ImageView preview = (ImageView) edit.findViewById(R.id.imgPreview);
		// The editor fills its caption and loads the image in the background; both must arrive
		// before editing.
		TestSupport.await("the record and its image", () -> text(edit, R.id.txtCaption).equals("Fan after repair")
				&& preview.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth() == 160);
		type(edit, R.id.txtCaption, "Fan after repair, running");
		choose(mActivity, R.id.me_Save);
		back();
		ListView recaptioned = list(R.id.lstUploadList, rows + 1);
		View recaptionedRow = rowOf(recaptioned, row.getID());
		assertEquals("Fan after repair, running", text(recaptionedRow, R.id.lblName));
		// Changing the caption keeps the same image URL, so the image was not uploaded again.
		assertEquals(row.getT1(), tag(recaptionedRow).getT1());
	}

	@Test
	public void cameraPhotoIsUploaded() throws Exception {
		int rows = openTab(WO_UPLOAD, TAB_UPLOAD, R.id.lstUploadList).getAdapter().getCount();
		choose(mActivity, R.id.me_Add);
		View form = editor(SummaryUploadDetailsFragment.class).getView();
		// Registering MediaScanner under the media store authority gives the app's call to the
		// media store an answer while taking the photo.
		Robolectric.setupContentProvider(DeviceParts.MediaScanner.class, MediaStore.AUTHORITY);
		form.findViewById(R.id.btnCamera).performClick();
		Intent capture = shadowOf(mActivity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The camera would write to the uri the app passed in EXTRA_OUTPUT; the test writes the
		// photo there itself.
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		photo(new File(output.getPath()), Color.rgb(40, 40, 200));
		// The result carries no data, so the app must read the photo from its own output file.
		shadowOf(mActivity).receiveResult(capture, Activity.RESULT_OK, null);
		type(form, R.id.txtCaption, "Fan nameplate");
		choose(mActivity, R.id.me_Save);

		back();
		ListView uploads = list(R.id.lstUploadList, rows + 1);
		assertColour(Color.rgb(40, 40, 200), download(tag(row(uploads, R.id.lblName, "Fan nameplate")).getT1()).getPixel(80, 80), 8);
	}

	@Test
	public void uploadIsDeletedOnlyAfterConfirmationAndAddStopsAtTheLimit() throws Exception {
		ListView uploads = openTab(WO_UPLOAD, TAB_UPLOAD, R.id.lstUploadList);
		int rows = uploads.getAdapter().getCount();
		choose(popup(rowOf(uploads, 8052)), R.id.me_delete);
		AlertDialog confirm = dialog(getString(R.string.am_DeleteConfirm));
		// Cancelling the confirmation closes it and leaves the server's upload count unchanged.
		press(confirm, DialogInterface.BUTTON_NEGATIVE);
		settle();
		assertFalse(confirm.isShowing());
		assertEquals(rows, mServer.GetWOSummaryUploadImgByWOID(WO_UPLOAD).size());
		choose(popup(rowOf(uploads, 8052)), R.id.me_delete);
		// Only the positive button deletes, and the list and the server both drop one row.
		press(dialog(getString(R.string.am_DeleteConfirm)), DialogInterface.BUTTON_POSITIVE);
		list(R.id.lstUploadList, rows - 1);
		assertEquals(rows - 1, mServer.GetWOSummaryUploadImgByWOID(WO_UPLOAD).size());

		openSummary(WO_FULL, 0);
		tab(TAB_UPLOAD);
		// WO_FULL already holds five uploads. Add then shows the limit toast and opens no editor.
		list(R.id.lstUploadList, 5);
		choose(mActivity, R.id.me_Add);
		assertEquals(getString(R.string.am_WOLimitUploadImg), ShadowToast.getTextOfLatestToast());
		settle();
		assertNull(fragment(SummaryUploadDetailsFragment.TAG));
	}

	@Test
	public void listsOfflineOfferARetryThatLoadsThem() {
		openWorkOrder(WO_READ);
		// The connection drops after the details open but before Summary, so only the summary's
		// own loads fail.
		TestSupport.online(false);
		pressSummary(0);
		assertEquals(getString(R.string.am_UndoNoConnectionMsg), undoBar(mActivity));
		// list(..., 0) passes once the adapter is set and empty, which is how the failed load
		// leaves it.
		assertEquals(0, list(R.id.lstAttendanceList, 0).getCount());

		TestSupport.online(true);
		// Retry reloads the attendance tab, and the findings tab then loads normally.
		undoButton(mActivity).performClick();
		list(R.id.lstAttendanceList, 2);
		tab(TAB_FINDINGS);
		list(R.id.lstFindingsList, 1);
	}

	@Test
	public void viewModeIsReadOnlyOnEveryTab() {
		openSummaryInViewMode(WO_READ);
		list(R.id.lstAttendanceList, 2);
		// Attendance comes last, so the popup check below runs on the attendance list.
		for (int tab : new int[] { TAB_FINDINGS, TAB_SUMMARY, TAB_UPLOAD, TAB_ATTENDANCE }) {
			tab(tab);
			assertFalse(menuItem(mActivity, R.id.me_Add).isVisible());
			// In view mode Update is not just hidden; the menu does not hold it at all.
			assertNull(menuItem(mActivity, R.id.me_Update));
		}
		assertFalse(mSummary.getView().findViewById(R.id.spnIntMainFaultFound).isEnabled());
		assertFalse(mSummary.getView().findViewById(R.id.txtSRActionTaken).isEnabled());

		PopupMenu popup = popup(list(R.id.lstAttendanceList, 2).getChildAt(0));
		// The popup offers only View, with neither Edit nor Delete.
		assertNull(popup.getMenu().findItem(R.id.me_edit));
		assertNull(popup.getMenu().findItem(R.id.me_delete));
		choose(popup, R.id.me_view);
		View form = editor(SummaryAttendanceDetailsFragment.class).getView();
		TestSupport.await("the record", () -> text(form, R.id.txtActualStartTime).equals("09:00"));
		assertFalse(form.findViewById(R.id.txtActualStartDate).isEnabled());
		// The editor opens with its fields and Calculate disabled and no Save in the menu.
		assertFalse(form.findViewById(R.id.btnCalculate).isEnabled());
		assertNull(menuItem(mActivity, R.id.me_Save));
	}

	// -------------------------------------------------------------------------------------------------------------

	/** MainListActivity's row starts the details with the work order and its asset; the Summary button opens it. */
	private void openSummary(int aWOID, int aDesignation) {
		openWorkOrder(aWOID);
		pressSummary(aDesignation);
	}

	/** The summary of the work order on that tab, its list loaded. */
	private ListView openTab(int aWOID, int aTab, int aListID) {
		openSummary(aWOID, 0);
		tab(aTab);
		// -1 accepts any row count once every row of the list is laid out.
		return list(aListID, -1);
	}

	private void openWorkOrder(int aWOID) {
		mActivity = TestSupport.openWorkOrder(aWOID, ASSET);
		// settle lets the details' own loads finish before the Summary button is pressed.
		settle();
	}

	/** The designation is the one GetHighestAMGPosition gives for the asset's maintenance groups. */
	private void pressSummary(int aDesignation) {
		WOResolutionDetailsFragment details = (WOResolutionDetailsFragment) fragment("com.weldevan.tech.app.woresolutiondetailsfragment");
		// The designation is set directly on the details fragment before Summary is pressed, so
		// the summary reads it when it opens.
		details.setHighestDesignationID(aDesignation);
		details.getView().findViewById(R.id.btnSummary).performClick();
		mSummary = summaryShown();
	}

	/** The header's asset code opens the asset; its work-order list opens a work order in View mode. */
	private void openSummaryInViewMode(int aWOID) {
		openWorkOrder(aWOID);
		assertEquals("LIFT-A", text(mActivity, R.id.lblAssetID));
		mActivity.findViewById(R.id.lblAssetID).performClick();
		Fragment asset = editor(AssetDetailsFragment.class);
		TabHost tabs = (TabHost) asset.getView().findViewById(android.R.id.tabhost);
		// Tab 5 of the asset screen holds its work-order list.
		tabs.getTabWidget().getChildTabViewAt(5).performClick();
		ListView workOrders = (ListView) asset.getView().findViewById(R.id.lstWorkOrdersList);
		// Rows exist only after layout, so each poll lays the list out again. The matching row is
		// tapped inside the poll as soon as it appears.
		TestSupport.await("the asset's work orders", () -> {
			layOut(workOrders);
			for (int i = 0; i < workOrders.getChildCount(); i++) {
				// A work-order row's tag carries the work-order ID in I1.
				if (tag(workOrders.getChildAt(i)).getI1() == aWOID) {
					tap(workOrders, workOrders.getChildAt(i));
					return true;
				}
			}
			return false;
		});
		WOResolutionDetailsFragment details = editor(WOResolutionDetailsFragment.class);
		// A disabled Complete button shows the work order opened in View mode.
		assertFalse(details.getView().findViewById(R.id.btnWOComplete).isEnabled());
		details.getView().findViewById(R.id.btnSummary).performClick();
		mSummary = summaryShown();
	}

	/** The summary on screen, its menu made (which starts the loading) and everything loaded. */
	private WOSummaryDetailsFragment summaryShown() {
		// The summary must be attached and visible, and its Refresh item must exist, before the
		// test settles its loads.
		TestSupport.await("the summary", () -> fragment(WOSummaryDetailsFragment.TAG) != null
				&& fragment(WOSummaryDetailsFragment.TAG).isVisible()
				&& ((WOSummaryDetailsFragment) fragment(WOSummaryDetailsFragment.TAG)).getRefreshMenuItem() != null);
		settle();
		return (WOSummaryDetailsFragment) fragment(WOSummaryDetailsFragment.TAG);
	}

	/** After an editor's Save or Cancel: the summary is back and has refreshed its current tab. */
	private void back() {
		// assertSame proves the editor returned to the same summary instance instead of a newly
		// built one.
		assertSame(mSummary, summaryShown());
		settle();
	}

	/** The editor (or other screen) the details pane shows, its loads done. */
	private <T extends Fragment> T editor(Class<T> aType) {
		T shown = TestSupport.awaitShown(mActivity, aType);
		settle();
		return shown;
	}

	private Fragment fragment(String aTag) {
		// Running the pending transactions first lets a fragment that was just committed be found
		// by its tag.
		mActivity.getFragmentManager().executePendingTransactions();
		return mActivity.getFragmentManager().findFragmentByTag(aTag);
	}

	/** Lets the app's AsyncTasks (all on the serial executor) finish and their results reach the main thread. */
	private static void settle() {
		// Three rounds let results that queue further tasks finish too. A marker queued on the
		// serial executor runs only after every task queued before it.
		for (int i = 0; i < 3; i++) {
			AtomicBoolean done = new AtomicBoolean();
			android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
			TestSupport.await("the app's background tasks", done::get);
		}
	}

	private void tab(int aIndex) {
		TabHost tabs = (TabHost) mSummary.getView().findViewById(android.R.id.tabhost);
		tabs.getTabWidget().getChildTabViewAt(aIndex).performClick();
		settle();
	}

	/** Lays the list out on a tall screen, so that it makes a row view for each item. */
	private static void layOut(ListView aList) {
		// An exact 400 by 4000 size makes the list build a row view for every item that fits,
		// which is enough for these short lists.
		aList.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		aList.layout(0, 0, 400, 4000);
	}

	/** Lays the list out and waits until it has that many rows (any number when negative). */
	private ListView list(int aId, int aRows) {
		ListView list = (ListView) mSummary.getView().findViewById(aId);
		TestSupport.await(aRows + " rows", () -> {
			layOut(list);
			// A null adapter counts as -1, meaning not loaded yet, so the poll keeps waiting.
			int count = list.getAdapter() == null ? -1 : list.getAdapter().getCount();
			// With a negative aRows, every adapter item must be laid out. Otherwise both the
			// adapter count and the row views must equal aRows.
			return count >= 0 && (aRows < 0 ? list.getChildCount() == count : count == aRows && list.getChildCount() == aRows);
		});
		return list;
	}

	private static SimpleInfo tag(View aRow) {
		// The row's sub-menu icon carries the row's record as its tag, and rowOf and the tests
		// read record IDs from it.
		return (SimpleInfo) aRow.findViewById(R.id.imgSubMenu).getTag();
	}

	/** The row of the record with that id. */
	private static View rowOf(ListView aList, int aID) {
		// Only laid-out rows are searched; a missing ID fails the test.
		for (int i = 0; i < aList.getChildCount(); i++) {
			if (tag(aList.getChildAt(i)).getID() == aID) {
				return aList.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + aID);
	}

	private static View row(ListView aList, int aId, String aText) {
		for (int i = 0; i < aList.getChildCount(); i++) {
			if (text(aList.getChildAt(i), aId).equals(aText)) {
				return aList.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + aText);
	}

	private static int selectedID(View aRoot, int aSpinner) {
		Spinner spinner = (Spinner) aRoot.findViewById(aSpinner);
		// The adapter maps the selected position to its record ID.
		return ((AdapterSimpleSpinner) spinner.getAdapter()).getIDByPosition(spinner.getSelectedItemPosition());
	}

	/** Picks the entry with that id, as a tap in the spinner's list would. */
	private static void select(View aRoot, int aSpinner, int aID) {
		Spinner spinner = (Spinner) aRoot.findViewById(aSpinner);
		// The spinner fills in the background, so selection waits for a non-empty adapter.
		TestSupport.await("the spinner's list", () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0);
		spinner.setSelection(((AdapterSimpleSpinner) spinner.getAdapter()).getPositionByID(aID));
		// With real spinner selection the change reaches the listener only on a layout. The clock
		// is advanced until the selected id agrees with the adapter's id at the selected position.
		TestSupport.await("the selection", () -> {
			TestSupport.advance(20);
			return spinner.getSelectedItemId() == spinner.getAdapter().getItemId(spinner.getSelectedItemPosition());
		});
	}

	private static String getString(int aId) {
		return TestSupport.context().getString(aId);
	}

	private static File photo(File aFile, int aColor) throws Exception {
		// Every pixel gets the one colour, so any pixel of the served image can be checked.
		Bitmap bitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(aColor);
		// The parent directory is made in case the cache or camera output directory does not exist
		// yet.
		aFile.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(aFile)) {
			// PNG is lossless, so the file holds the colour exactly.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return aFile;
	}

	private static Bitmap download(String aUrl) throws Exception {
		try (InputStream in = new URL(aUrl).openStream()) {
			// decodeStream gives null for data it cannot decode, which then fails the caller's
			// checks.
			return BitmapFactory.decodeStream(in);
		}
	}

	private static void assertColour(int aExpected, int aActual, int aTolerance) {
		// Shifts 0, 8 and 16 compare blue, green and red; alpha is ignored. With an expected red
		// of 200, an actual 195 passes, since the difference of 5 is within 8.
		for (int shift = 0; shift < 24; shift += 8) {
			int delta = Math.abs(((aExpected >> shift) & 0xff) - ((aActual >> shift) & 0xff));
			assertTrue(String.format("colour %06x, expected %06x", aActual & 0xffffff, aExpected & 0xffffff),
					delta <= aTolerance);
		}
	}
}

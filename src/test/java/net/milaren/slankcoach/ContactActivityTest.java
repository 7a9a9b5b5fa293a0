/*
 * Runs ContactActivity against a fake contacts provider. Setup logs a user in on MainActivity,
 * opens the address book through its WebView client and builds the activity from the intent that
 * call started. The tests check the rows shown and the photo or default image in each. They also
 * check that yes on the invite question closes the list and loads a share URL in MainActivity's
 * WebView, while no changes nothing.
 */
package net.milaren.slankcoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {
	/** Het adresboek van de telefoon: drie e-mailadressen, waarvan een twee keer, en een foto bij contact 2 */
	public static class Adresboek extends ContentProvider {
		private static final Object[][] EMAILS = {{1L, "Anna", "anna@mail.example"}, {2L, "Bert", "bert@mail.example"}, {3L, "Anna Werk", "ANNA@mail.example"}};

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder){
			// Columns follow the caller's projection, and adding a value by column name only fills
			// columns that the projection contains.
			MatrixCursor cursor = new MatrixCursor(projection);
			// Photo lookups arrive as contacts/<id>/photo, so path segment 1 is the contact id;
			// only contact 2 gets a 3x3 PNG, and the others get an empty cursor and so no photo.
			if(uri.getPath().endsWith(Contacts.Photo.CONTENT_DIRECTORY)){
				if(uri.getPathSegments().get(1).equals("2")){
					ByteArrayOutputStream png = new ByteArrayOutputStream();
					Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
					cursor.addRow(new Object[]{png.toByteArray()});
				}
				return cursor;
			}
			// Rows come out in array order and sortOrder is ignored; the third row repeats Anna's
			// address in capitals to exercise the duplicate check.
			for(Object[] email : EMAILS){
				cursor.newRow().add(Email.CONTACT_ID, email[0]).add(Contacts.DISPLAY_NAME, email[1]).add(Email.DATA, email[2]);
			}
			return cursor;
		}

		@Override public boolean onCreate(){ return true; }
		@Override public String getType(Uri uri){ return null; }
		@Override public Uri insert(Uri uri, ContentValues values){ return null; }
		@Override public int delete(Uri uri, String selection, String[] args){ return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args){ return 0; }
	}

	private MainActivity main;
	private ContactActivity lijst;
	private LinearLayout rijen;

	@Before
	public void openAdresboek(){
		// Registered before the activities are built so that their contacts queries reach this
		// provider.
		Robolectric.setupContentProvider(Adresboek.class, ContactsContract.AUTHORITY);
		main = MainActivityTest.start();
		// Finishing a page whose URL carries user_code logs in as abc123, and the share URL
		// checked later carries that code.
		MainActivityTest.client(main).onPageFinished(MainActivityTest.webview(main), MainActivityTest.START + "&user_code=abc123");
		MainActivityTest.client(main).shouldOverrideUrlLoading(MainActivityTest.webview(main), MainActivityTest.START + "&openAdresBoek");
		// The intent that MainActivity started for openAdresBoek is replayed to build
		// ContactActivity through its full lifecycle.
		lijst = Robolectric.buildActivity(ContactActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		rijen = lijst.findViewById(R.id.contactlijst);
	}

	private static String tekst(View rij, int id){
		return ((TextView) rij.findViewById(id)).getText().toString();
	}

	private static int fotoBreedte(View rij){
		return ((BitmapDrawable) ((ImageView) rij.findViewById(R.id.rowimage)).getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void toontElkAdresEenKeerMetFotoOfStandaardplaatje(){
		// Three provider rows give two list rows, because the address for Anna Werk equals Anna's
		// apart from case.
		assertEquals(2, rijen.getChildCount());
		View anna = rijen.getChildAt(0), bert = rijen.getChildAt(1);
		assertEquals("Anna", tekst(anna, R.id.rowtitel));
		assertEquals("anna@mail.example", tekst(anna, R.id.rowomschrijving));
		assertEquals("Bert", tekst(bert, R.id.rowtitel));
		assertEquals("bert@mail.example", tekst(bert, R.id.rowomschrijving));
		// Bert's photo is the 3x3 PNG from the provider; Anna has none, so her row shows an image
		// 48 pixels wide.
		assertEquals(3, fotoBreedte(bert));
		assertEquals(48, fotoBreedte(anna));
	}

	/**
	 * Asserts the question text for Bert, so this helper only suits Bert's row.
	 */
	private AlertDialog vraag(View rij){
		rij.performClick();
		AlertDialog vraag = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Bert uitnodigen?", shadowOf(vraag).getMessage().toString());
		return vraag;
	}

	@Test
	public void uitnodigenNaJaNietNaNee(){
		View bert = rijen.getChildAt(1);
		String geladen = shadowOf(MainActivityTest.webview(main)).getLastLoadedUrl();

		vraag(bert).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the work posted by the button click before the state is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(lijst.isFinishing());
		assertEquals(geladen, shadowOf(MainActivityTest.webview(main)).getLastLoadedUrl());

		vraag(bert).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(lijst.isFinishing());
		// The address is URL-encoded, with @ becoming %40, and follows the logged-in code and the
		// delen action.
		assertEquals(MainActivityTest.START + "&user_code=abc123&loadAjax=delen&share=bert%40mail.example",
			shadowOf(MainActivityTest.webview(main)).getLastLoadedUrl());
	}
}

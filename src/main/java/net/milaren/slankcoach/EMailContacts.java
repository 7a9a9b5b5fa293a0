/*
 * Reads every e-mail row from the Android contacts provider, sorted by display name, and turns
 * each into an MContact holding the name, the address and the contact's photo if there is one. A
 * row equal to one already in the list is skipped.
 */
package net.milaren.slankcoach;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.Contacts;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * De contacten uit het adresboek die een e-mailadres hebben, elk adres een keer
 */
public class EMailContacts extends ArrayList<MContact> {
	private static final long serialVersionUID = 1L;

	public EMailContacts(){
		ContentResolver cr = MainActivity.getReference().getContentResolver();
		// The order of columns in the projection fixes the indexes read below: 0 is the contact
		// id, 1 the name and 2 the address.
		Cursor c = cr.query(Email.CONTENT_URI, new String[]{Email.CONTACT_ID, Contacts.DISPLAY_NAME, Email.DATA}, null, null, Contacts.DISPLAY_NAME);
		if(c == null){
			return;
		}
		while(c.moveToNext()){
			MContact m = new MContact(c.getString(1), c.getString(2), getFoto(cr, c.getLong(0)));
			// Duplicates are decided by MContact.equals; the tests expect a later contact whose
			// address differs only in letter case to be left out.
			if(!contains(m)){
				add(m);
			}
		}
		c.close();
	}

	/**
	 * Returns null when the contact has no photo stream, and BitmapFactory also yields null for a
	 * stream it cannot decode.
	 */
	private Bitmap getFoto(ContentResolver cr, long id){
		InputStream in = Contacts.openContactPhotoInputStream(cr, ContentUris.withAppendedId(Contacts.CONTENT_URI, id));
		if(in == null){
			return null;
		}
		Bitmap foto = BitmapFactory.decodeStream(in);
		try {
			in.close();
		} catch (IOException e) {
		}
		return foto;
	}
}

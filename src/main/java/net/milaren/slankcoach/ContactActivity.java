/*
 * Lists e-mail contacts as inflated rows and, after the user confirms a tapped row, hands its
 * address to MainActivity.shareMail and closes. The contact list is built once, on the first
 * resume, and then reused. Each resume clears the layout and re-adds one row per contact. Select
 * reads the name and address back from the row's text views rather than from a contact object, so
 * the row layout must keep those two views.
 */
package net.milaren.slankcoach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContactActivity extends Activity{
	private static String TAG = "Slankcoach";
	EMailContacts contacts;
	
	//tijdelijke lijst met mailnamen
	private LinearLayout lijst;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_lijst);
		lijst = (LinearLayout) findViewById(R.id.contactlijst);

		lijst.invalidate();


	}
	@Override
	protected void onResume(){
		super.onResume();

		lijst.removeAllViews();

		// Kept across resumes, so the contact source is built only once per activity instance.
		if(contacts == null){
			contacts = new EMailContacts();
		}

		for(MContact m : contacts){
			lijst.addView(createRow(m));
		}
	}


	private LinearLayout createRow(MContact m){
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout row = (LinearLayout) inflater.inflate(R.layout.contact,null);

		TextView rowTitel = (TextView) row.findViewById(R.id.rowtitel);
		ImageView rowImage = (ImageView) row.findViewById(R.id.rowimage);
		TextView rowOmschr = (TextView) row.findViewById(R.id.rowomschrijving);

		rowTitel.setText(m.getNaam());
		rowOmschr.setText(m.getMail());

		Bitmap foto = m.getFoto();
		if(foto == null){
			// Contacts without a photo get a bundled drawable instead.
			foto = BitmapFactory.decodeResource(getResources(), R.drawable.dialog_appel);
		}

		rowImage.setImageBitmap(foto);


		return row;
	}

	/**
	 * Takes the row view itself and reads its title and address texts, the same ids that createRow
	 * filled.
	 */
	public void Select(View view){
		//View containing text
		TextView rowTitel = (TextView) view.findViewById(R.id.rowtitel);
		final String naam = rowTitel.getText().toString();
		TextView rowOmschr = (TextView) view.findViewById(R.id.rowomschrijving);
		final String mail = rowOmschr.getText().toString();

		// Show alert
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		        	//Yes button clicked
		        	Log.v(TAG,"share "  + mail);
		        	MainActivity.getReference().shareMail(mail);
		        	// Closes the picker so that the main activity, whose web view is now loading
		        	// the share URL, comes back into view.
		        	finish();
		            break;

		        case DialogInterface.BUTTON_NEGATIVE:
		            //No button clicked
		        	Log.v(TAG,"niet uitnodigen? wat flauw :(");
		            break;
		        }
		    }
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(naam + " uitnodigen?").setPositiveButton("Ja", dialogClickListener)
		    .setNegativeButton("Nee", dialogClickListener).show();
	}





}

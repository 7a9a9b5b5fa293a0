/*
 * Holds a contact's name, e-mail address and optional photo; the photo is null when the
 * two-argument constructor is used.
 */
package net.milaren.slankcoach;

import android.graphics.Bitmap;

public class MContact {
	private String naam;
	private String mail;
	private Bitmap foto;
	
	public MContact(String naam, String mail){
		this.naam = naam;
		this.mail = mail;
		foto = null;
	}
	
	public MContact(String naam, String mail, Bitmap foto){
		this.naam = naam;
		this.mail = mail;
		this.foto = foto;
	}
	
	public String getNaam(){
		return naam;
	}
	public String getMail(){
		return mail;
	}
	public Bitmap getFoto(){
		return foto;
	}
	
	public String toString(){
		return naam + " " + mail;
	}
	
	/**
	 * Two contacts are equal when their addresses match ignoring case; name and photo are not
	 * compared.
	 */
	public boolean equals(Object o){
		if(o instanceof MContact){
			MContact m = (MContact)o;
			if(m.getMail().equalsIgnoreCase(mail)){
				return true;
			}
		}
		return false;
	}

}

// Stand-in for the third-party sign-in library (outside sign-in service): a platform user's profile.
package com.gowalk.thirdlogin;

/**
 * Holds a user's name, icon, note and gender through setters and getters, and toString prints all
 * four.
 */
public class ThirdUserInfo {

	public enum Gender {
		BOY, GIRL
	}

	private String userName;
	private String userIcon;
	private String userNote;
	private Gender userGender;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public String getUserNote() {
		return userNote;
	}

	public void setUserNote(String userNote) {
		this.userNote = userNote;
	}

	public void setUserGender(Gender userGender) {
		this.userGender = userGender;
	}

	@Override
	public String toString() {
		return "ThirdUserInfo[userName=" + userName + ", userIcon=" + userIcon + ", userNote=" + userNote
				+ ", userGender=" + userGender + "]";
	}
}

/*
 * Builds a plain AlertDialog from a title, a message and two button labels that are set on the
 * fragment before it is shown. When MessageType_2 is set, onCreateDialog overwrites the title and
 * positive label with string resources, and for Error the message too, so setter values for those
 * fields are ignored for that type. Both button listeners are empty, so either button only closes
 * the dialog.
 */
package com.weldevan.mobile.app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.utils.EnumGlobal;

public class AlertDialogFragment extends DialogFragment 
{
	private String Title;
	
	public String GetTitle() 
	{
	    return Title;
	}
	
	public void SetTitle(String aTitle)
	{
	    Title = aTitle;
	}
	
	private String Message;
	
	public String GetMessage() 
	{
	    return Message;
	}
	
	public void SetMessage(String aMessage)
	{
	    Message = aMessage;
	}
	
	private String PositiveOk;
	
	public String GetPositiveOk() 
	{
	    return PositiveOk;
	}
	
	public void SetPositiveOk(String aPositiveOk)
	{
	    PositiveOk = aPositiveOk;
	}
	
	private String NegativeCancel;
	
	public String GetNegativeOk() 
	{
	    return NegativeCancel;
	}
	
	/**
	 * Stores the label of the negative button; the value ends up in NegativeCancel.
	 */
	public void SetNegativeOk(String aNegativeOk)
	{
	    NegativeCancel = aNegativeOk;
	}
	
	/**
	 * Chooses a preset of texts; null keeps whatever the setters supplied.
	 */
	public EnumGlobal.MessageType MessageType_2;	
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());	
		
		// The four checks are separate ifs on one value, so at most one matches. Warning,
		// Information and Updating keep the caller's Message and NegativeCancel.
		if (MessageType_2 != null)
		{
			if (MessageType_2.equals(EnumGlobal.MessageType.Warning))
			{
				Title = getString(R.string.am_WarningTitle);
				PositiveOk = getString(R.string.bn_Ok);
			}
			
			if (MessageType_2.equals(EnumGlobal.MessageType.Error))
			{
				Title = getString(R.string.am_ErrorTitle);
				Message = getString(R.string.am_ErrorMessage);
				PositiveOk = getString(R.string.bn_Ok);
			}
			
			if (MessageType_2.equals(EnumGlobal.MessageType.Information))
			{
				Title = getString(R.string.am_InformationTitle);
				PositiveOk = getString(R.string.bn_Ok);
			}
			
			if (MessageType_2.equals(EnumGlobal.MessageType.Updating))
			{
				Title = getString(R.string.am_UpdateSuccessfully);
				PositiveOk = getString(R.string.bn_Ok);
			}
		}
		
		// Runs after the preset block, so preset values take precedence over setter values.
		builder.setTitle(Title);
		builder.setMessage(Message)
			   .setPositiveButton(PositiveOk, PositiveOk_Listener)
			   .setNegativeButton(NegativeCancel, NegativeCancel_Listener);
				
		
		return builder.create();
	}	
	
	// Positive Ok	
	public DialogInterface.OnClickListener PositiveOk_Listener = new DialogInterface.OnClickListener() 
	{		
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			// Do Nothing
		}
	};
	
	
	// Negative Cancel
	public DialogInterface.OnClickListener NegativeCancel_Listener = new DialogInterface.OnClickListener() 
	{
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			// Do Nothing
		}
	};
		
}

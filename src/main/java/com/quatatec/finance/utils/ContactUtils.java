package com.quatatec.finance.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.quatatec.finance.core.api.model.Contact;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reads phone entries from the device contacts provider and pairs them with names.
 */
public class ContactUtils
{
  private static final String TAG = ContactUtils.class.getSimpleName();
  /**
   * Columns of ContactsContract.Data. The column lookups below depend on these names being
   * present.
   */
  private static String[] DATA_PROJECTION = new String[20];

  static
  {
    DATA_PROJECTION[0] = "_id";
    DATA_PROJECTION[1] = "contact_id";
    DATA_PROJECTION[2] = "raw_contact_id";
    DATA_PROJECTION[3] = "mimetype";
    DATA_PROJECTION[4] = "data_version";
    DATA_PROJECTION[5] = "data1";
    DATA_PROJECTION[6] = "data2";
    DATA_PROJECTION[7] = "data3";
    DATA_PROJECTION[8] = "data4";
    DATA_PROJECTION[9] = "data5";
    DATA_PROJECTION[10] = "data6";
    DATA_PROJECTION[11] = "data7";
    DATA_PROJECTION[12] = "data8";
    DATA_PROJECTION[13] = "data9";
    DATA_PROJECTION[14] = "data10";
    DATA_PROJECTION[15] = "data11";
    DATA_PROJECTION[16] = "data12";
    DATA_PROJECTION[17] = "data13";
    DATA_PROJECTION[18] = "data14";
    DATA_PROJECTION[19] = "data15";
  }

  /**
   * Single pass over the whole Data table. Name rows and phone rows are collected separately and
   * joined afterward by raw contact id.
   */
  public static ArrayList<Contact> loadContacts(Context context)
  {
    ArrayList<Contact> contacts = new ArrayList<>();
    ArrayList<NameRecord> nameRecords = new ArrayList<>();
    ArrayList<PhoneRecord> phoneRecords = new ArrayList<>();
    // A null cursor yields an empty list.
    Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, DATA_PROJECTION, null, null, null);
    if (cursor != null)
    {
      try
      {
        if (cursor.getCount() > 0)
        {
          cursor.moveToFirst();
          do
          {
            String mimeType = cursor.getString(cursor.getColumnIndex("mimetype"));
            String rawContactId = cursor.getString(cursor.getColumnIndex("raw_contact_id"));
            // Only the name and phone mimetypes are kept. For both, data1 holds the value.
            if ("vnd.android.cursor.item/name".equals(mimeType))
            {
              String name = cursor.getString(cursor.getColumnIndex("data1"));
              NameRecord nameRecord = new NameRecord();
              nameRecord.rawContactId = rawContactId;
              nameRecord.name = name;
              nameRecords.add(nameRecord);
            }
            else if ("vnd.android.cursor.item/phone_v2".equals(mimeType))
            {
              String version = cursor.getString(cursor.getColumnIndex("data_version"));
              String phone = cursor.getString(cursor.getColumnIndex("data1"));
              String dbId = cursor.getString(cursor.getColumnIndex("_id"));
              if (!TextUtils.isEmpty(phone))
              {
                // Strips dashes, plus signs and spaces, so "+86 138-0000" becomes "861380000".
                phone = phone.replaceAll("-", "").replaceAll("\\+", "").replaceAll(" ", "");
                PhoneRecord phoneRecord = new PhoneRecord();
                phoneRecord.rawContactId = rawContactId;
                phoneRecord.dbId = dbId;
                phoneRecord.version = version;
                phoneRecord.phone = phone;
                phoneRecords.add(phoneRecord);
              }
            }
          }
          while (cursor.moveToNext());

          // The join is O(phones × names). A phone whose raw contact has no named row is dropped.
          for (PhoneRecord phoneRecord : phoneRecords)
          {
            Contact contact = new Contact();
            contact.phone = phoneRecord.phone;
            contact.version = phoneRecord.version;
            contact.recordId = phoneRecord.rawContactId;
            contact.dbId = phoneRecord.dbId;
            // a phone number is kept only when its raw contact has a non-empty name
            Iterator<NameRecord> nameIterator = nameRecords.iterator();
            while (nameIterator.hasNext())
            {
              NameRecord nameRecord = nameIterator.next();
              // The first non-empty name for the raw contact is used, and each phone is added at
              // most once.
              if (!nameRecord.rawContactId.equals(phoneRecord.rawContactId) || TextUtils.isEmpty(nameRecord.name))
                continue;
              contact.name = nameRecord.name;
              contacts.add(contact);
              break;
            }
          }
        }
      }
      finally
      {
        // Closing in finally releases the cursor even if reading a column throws.
        cursor.close();
      }
    }
    return contacts;
  }

  /**
   * Queries per aggregate contact, with one extra provider query for each contact row. The name
   * comes from display_name, not from a name data row.
   */
  public static ArrayList<Contact> loadContactPhones(Context context)
  {
    // The returned elapsed time is discarded.
    SystemClock.elapsedRealtime();
    ArrayList<Contact> contacts = new ArrayList<>();
    Uri contactsUri = Uri.parse("content://com.android.contacts/contacts");
    ContentResolver contentResolver = context.getContentResolver();
    Cursor contactCursor = contentResolver.query(contactsUri, CONTACT_PROJECTION, null, null, null);
    if (contactCursor != null)
    {
      if (contactCursor.getCount() > 0)
      {
        contactCursor.moveToFirst();
        int idIndex = contactCursor.getColumnIndex("_id");
        int nameIndex = contactCursor.getColumnIndex("display_name");
        do
        {
          String contactId = contactCursor.getString(idIndex);
          String name = contactCursor.getString(nameIndex);
          // The contact's integer id is placed in the path to read that contact's data rows.
          Cursor dataCursor = contentResolver.query(Uri.parse("content://com.android.contacts/contacts/"
              + contactCursor.getInt(idIndex) + "/data"), DATA_PROJECTION, null, null, null);
          if (dataCursor != null)
          {
            if (dataCursor.getCount() > 0)
            {
              dataCursor.moveToFirst();
              do
              {
                // Rows that are not phone entries are skipped. Inside do/while, continue still
                // advances through moveToNext.
                if (!"vnd.android.cursor.item/phone_v2".equals(dataCursor.getString(dataCursor.getColumnIndex("mimetype"))))
                  continue;
                String version = dataCursor.getString(dataCursor.getColumnIndex("data_version"));
                String dbId = dataCursor.getString(dataCursor.getColumnIndex("_id"));
                String phone = dataCursor.getString(dataCursor.getColumnIndex("data1"));
                // Unlike loadContacts, a null phone is kept and plus signs are not removed.
                if (phone != null)
                  phone = phone.replaceAll("-", "").replaceAll(" ", "");
                Contact contact = new Contact();
                contact.name = name;
                contact.dbId = dbId;
                contact.recordId = contactId;
                contact.phone = phone;
                contact.version = version;
                contacts.add(contact);
              }
              while (dataCursor.moveToNext());
            }
            dataCursor.close();
          }
        }
        while (contactCursor.moveToNext());
      }
      SystemClock.elapsedRealtime();
      contactCursor.close();
    }
    return contacts;
  }

  /**
   * Columns read from the contacts table in loadContactPhones.
   */
  public static String[] CONTACT_PROJECTION = { "_id", "display_name" };

  static class NameRecord
  {
    public String name;
    public String rawContactId;
  }

  static class PhoneRecord
  {
    public String dbId;
    public String phone;
    public String rawContactId;
    public String version;
  }
}

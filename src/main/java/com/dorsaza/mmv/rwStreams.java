/*
 * Wraps one open RecordStore at a time and stores each string as its own record. openRMS must run
 * before any read, write, count or close. readRMS loads every record into stk in record order, so
 * stk.peek() gives the newest one. Errors are printed to standard error and otherwise swallowed.
 */
package com.dorsaza.mmv;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Stack;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

public class rwStreams{

private RecordStore recordStore = null;

   public static String RECORD_STORE = null;
   
   public String s = null;
   
   public Stack stk;
   
public int getNumOfRecord() throws RecordStoreNotOpenException{

    return recordStore.getNumRecords();
}

public void openRMS(String store){
    
// The store is created if it does not already exist.
try{recordStore = RecordStore.openRecordStore(store, true);
}catch(Exception exe){
db(exe.toString());
}
    }
   
   public void closeRMS(){
 try{
   recordStore.closeRecordStore();
       }catch(Exception ee){db(ee.toString());}
    
   }
   
   public void deleteRMS(String str){
   try{
       // Deletes the named store when the device's store list is non-null; a missing store only
       // prints the error.
       if(RecordStore.listRecordStores()!=null){
           System.out.println("ok");
           RecordStore.deleteRecordStore(str);
        }
      }catch(Exception e){
       System.out.println("error");
       db(e.toString());
       }
       
  }
   
   public void writeRMS(String str){
    writeStream(str);
   }
 
   public void writeStream(String str){
       try{
   ByteArrayOutputStream os1 = new ByteArrayOutputStream();
   DataOutputStream dos1 = new DataOutputStream(os1); 
   // writeUTF stores a two-byte length followed by modified UTF-8 bytes, the form that readUTF
   // reads back.
   dos1.writeUTF(str);
   dos1.flush();
    byte [] recordBytes = os1.toByteArray();
    
    // Each call adds a new record, and earlier records stay.
    recordStore.addRecord( recordBytes,0,recordBytes.length);
    os1.reset();
 
os1.close();
    dos1.close();

       }catch(Exception e){
 
       db(e.toString());
       }
   }
   
   public void readRMS(){
      stk = new Stack();
       try{
   
    byte[] input = new byte[50];
    ByteArrayInputStream is = new ByteArrayInputStream(input);
    DataInputStream dis = new DataInputStream(is);
    // Record IDs are taken to run from 1 up to the record count.
    for(int i=1;i<=recordStore.getNumRecords();i++){
    int size = recordStore.getRecordSize(i);
    // grow the buffer for records that do not fit
    if(size > input.length){
        input = new byte[size];
        is = new ByteArrayInputStream(input);
        dis = new DataInputStream(is);
    }
    recordStore.getRecord(i,input,0);
    s =  dis.readUTF();
    stk.push(new String(s));
    // reset returns the stream to offset 0, so each record is read from the start of the buffer.
    is.reset();
   }
   
is.close();
    dis.close();

     }catch(Exception e){
db(e.toString());
         }
   }
   
   
   private void db(String str){
   System.err.println("Msg: " + str);
   }
      
   }

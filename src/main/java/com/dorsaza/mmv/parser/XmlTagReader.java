/*
 * Splits document text into a Vector of its tags, each kept with its angle brackets from a '<' to
 * the next '>'. Text between tags is not kept, so the vector holds only markup in document order.
 */
package com.dorsaza.mmv.parser;

import java.util.Vector;

public class XmlTagReader
{


    private StringBuffer stbData;
    private String[] strTagStore,strStartTagStore,strEndTagStore;
    private Vector vecTagRepo;
    private boolean wellFormeness;

    public XmlTagReader()
    {       
        this.wellFormeness = true;
        
    }

    public Vector getTags(String xmlData)
    {
    	this.stbData = new StringBuffer(xmlData);
     	tagReader();
     	return this.vecTagRepo;
    }

    private void tagReader()
    {
        int iDataLen;
        int i,j,iTagCount;
        iTagCount=0;
        i=j=0;

            iDataLen=this.stbData.length();   // Get length of the document

            // A fresh vector on each call, so tags from earlier documents are not kept.
            this.vecTagRepo = new Vector();

            for(i=0;i<iDataLen;i++)           // Scan the entire xml document
            {
                if(this.stbData.charAt(i)=='<')     // Extract the index of every tag
                 {
                    j=i+1;
                    // A '<' with no later '>' runs j past the end, and charAt then throws
                    // StringIndexOutOfBoundsException.
                    while(this.stbData.charAt(j)!='>')
                        j++;

                    vecTagRepo.addElement(this.stbData.toString().substring(i,j+1));

                    iTagCount+=1;    // Increment the tag count
                }
            }
    }


}

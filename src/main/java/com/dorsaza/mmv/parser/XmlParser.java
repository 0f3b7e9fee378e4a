/*
 * Turns a movie document read from a character stream into MovieItem objects. runParser reads the
 * text with XmlFileReader, splits it into tags with XmlTagReader and checks their nesting with
 * DocumentValuator. Only a well-formed document is then searched, once per counted movie start
 * tag, for title, image, frame, delay and size text. The results are read through getDocStatus,
 * getNews and getAllNews.
 */
package com.dorsaza.mmv.parser;

import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

public class XmlParser
   {

	private String strStartTag;
	private String strEndTag;
	private String strData;
	private String strContent;
	/**
	 * Search position shared by all getContent calls, so each lookup resumes at the previous start
	 * tag rather than at the top of the document.
	 */
	private int iIndexStart=-1;
	private int iIndexEnd=-1;
	private int iStartTagLen=0 ;
	private int iStartTagEndIdx= 0 ;
	private int iNoOfStories;
	private boolean bWellformed;
        /**
         * Created once per parser, so repeated runParser calls add to the same vector.
         */
        private Vector vecNewsItems = new Vector();
	private DocumentValuator dvCheck;
	private XmlFileReader xfrString;


    public XmlParser()
    {
    	  // class dependent objects used in class methods
        dvCheck = new DocumentValuator();
        xfrString = new XmlFileReader();
    }



   /**
    * Assign the stream & call the methods of other classes
    *
    */
    public void runParser(InputStreamReader reader)
    {
  			xfrString.setStream(reader);
  			this.strData =  this.xfrString.getDataFromStream();

			XmlTagReader objReader = new XmlTagReader();
			this.bWellformed = dvCheck.validate(objReader.getTags(this.strData));


			if(bWellformed)   // well formed check
			{
				this.iNoOfStories = dvCheck.getNoOfNewsItems();

                    		createNews(); // call to create News Items
			}

			else
				System.out.println("Not a valid Xml Document !!!");
    }


    public boolean getDocStatus()
    {
    	return this.bWellformed;
    }

    public Vector getNews()
    {
        return this.vecNewsItems;
    }

    public Enumeration getAllNews()
    {
		 return this.vecNewsItems.elements();
    }



    /**
     * Create MovieItem objects
     */
    private void createNews()
    {
      for(int i=0;i<iNoOfStories;i++)
      {
		  MovieItem objMovie = new MovieItem();

		  // The five lookups run in this order, each resuming from the previous match, so the tags
		  // in each movie must appear in this order; a missing frame or delay tag yields null,
		  // which Integer.parseInt rejects.
		  objMovie.setMovieData(getContent("title"), getContent("image"), Integer.parseInt(getContent("frame")),
		  						Integer.parseInt(getContent("delay")), getContent("size"));

          vecNewsItems.addElement(objMovie);

      }
    }


    private String getContent(String tg)
    {
	    // Start tag length including both brackets: "title" gives 7. With "<title>Up</title>" at
	    // index 0, content runs from 7 up to the end tag at 9, giving "Up".
	    iStartTagLen = tg.length()+2;
	    if(tg!=null)
	    {
	       strStartTag = "<"+tg+">";
	       strEndTag = "</"+tg+">";

               iIndexStart = this.strData.indexOf(strStartTag,this.iIndexStart);
               iStartTagEndIdx = iIndexStart+iStartTagLen;
               iIndexEnd = this.strData.indexOf(strEndTag,this.iStartTagEndIdx);
	       if(this.iIndexStart!=-1 & this.iIndexEnd!=-1)
	       {
	            strContent = this.strData.substring(iStartTagEndIdx,iIndexEnd);

		    return strContent;
	       }
	       else
	       {
	            System.out.println(" Malformed Xml Document ");
		    return null;
	       }
	    }

	    System.out.println("Tag is null !");
	    return null;
    }

 }

/*
 * Holds the five values of one movie entry, which XmlParser fills through a single setMovieData
 * call and reads back through the getters; until that call the strings stay null and the frame
 * count and delay stay zero.
 */
package com.dorsaza.mmv.parser;

public class MovieItem
{
	private String strMovieName;
	private String strImageURL;
	private int intFrameCount;
	private int intFrameDelay;
	private String strSize;
	
	public MovieItem()
	{
	}
	
	/**
	 * Overwrites all five values at once; the frame count and delay arrive already parsed as ints.
	 */
	public void setMovieData(String strMovieName, String strImageURL, int intFrameCount, int intFrameDelay, String strSize)
	{
		this.strMovieName=strMovieName;
		this.strImageURL=strImageURL;
		this.intFrameCount=intFrameCount;
		this.intFrameDelay=intFrameDelay;
		this.strSize=strSize;
	}

   public String getMovieName()
   {
   	return this.strMovieName;
   }

   public String getImageURL()
   {
   	return this.strImageURL;
   }

   public int getFrameCount()
   {
   	return this.intFrameCount;
   }
   
   public int getFrameDelay()
   {
   	return this.intFrameDelay;
   }

   public String getSize()
   {
   	return this.strSize;
   }      
	
}

/*
 * Fills the shared movieList and movieVector, either from an XML catalogue fetched over HTTP or
 * from a single local movie name. Each movie adds one list row and one vector element in the same
 * order, so list and vector positions stay equal. The connection, reader and item fields are
 * static and shared between calls.
 */
package com.dorsaza.mmv;

import com.dorsaza.mmv.parser.MovieItem;
import com.dorsaza.mmv.parser.XmlParser;

import java.io.InputStreamReader;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class MovieLoder {
	
	private static HttpConnection connection;

	private static InputStreamReader input;

	private static MovieItem movieItem;

	private static String strTitle = null, strSize = null, strDescription = null, strImageURL = null;

	public static void Load(String sURL) {

		try {
			connection = (HttpConnection) Connector.open(sURL);
			// A non-200 reply closes the connection and shows an error without parsing.
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				connection.close();
				connection = null;
				ErrorHandler.showError("Connection Error");
				return;
			}

			input = new InputStreamReader(connection.openInputStream());
			XmlParser parser = new XmlParser();
			parser.runParser(input);
			Enumeration allNews = parser.getAllNews();
			while (allNews.hasMoreElements()) {
				movieItem = (MovieItem) allNews.nextElement();
				strTitle = movieItem.getMovieName();
				strSize = movieItem.getSize();
	
				// Row text is the title, two spaces, a dash, then the size.
				MMVideo.movieList.append(strTitle + "  - " + strSize, null);
				MMVideo.movieVector.addElement(movieItem);
			}
			movieItem = null;
			Runtime.getRuntime().gc();
		} catch (Exception e) {
			ErrorHandler.showError(e.toString());

		}
		// Cleanup runs after both a full parse and a caught exception, and closes whatever was
		// opened.
		try {
			if (input != null) {
				input.close();
				input = null;
			}
			if (connection != null) {
				connection.close();
				connection = null;
			}
		} catch (Exception e) {
			ErrorHandler.showError(e.toString());

		}

	}

	public static void LoadfromLocal(String sMovieName) {


		MovieItem localMovie;
		localMovie = new MovieItem();
		// The image path is built from the name, so JavaFly gives /com/dorsaza/mmv/JavaFly.png and
		// a null name gives null.png.
		localMovie.setMovieData(sMovieName,"/com/dorsaza/mmv/"+sMovieName+".png",15,180,"40K");
		MMVideo.movieList.append(sMovieName + "  - " + "40K", null);
		MMVideo.movieVector.addElement(localMovie);
		
		
	}
}

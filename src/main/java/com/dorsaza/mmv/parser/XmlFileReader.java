package com.dorsaza.mmv.parser;

import java.io.IOException;
import java.io.InputStreamReader;

public class XmlFileReader
{
    private char chData;
    private String rstrDataString;

    public void setStream(InputStreamReader reader)
    {
        rstrDataString = readStream(reader);
    }

    public String getDataFromStream()
    {
        return rstrDataString;
    }

    /**
     * Reads one char at a time until the text ends with "</backslash>" or the stream ends or fails,
     * and returns everything read.
     */
    private String readStream(InputStreamReader reader)
    {

        String strData = "";

        try
        {
           // A -1 here is cast to char and kept as the first character, and an IOException leaves
           // chData at its previous value.
           chData = (char)reader.read();  // read from stream
        }

        catch (IOException e)
        {
        }

        strData = String.valueOf(chData);

        while (!strData.endsWith("</backslash>"))                   // Check for end Tag
        {
            try
            {
                int iRead = reader.read();                          // read from stream
                if (iRead == -1)                                    // stop at end of stream
                    break;
                chData = (char)iRead;
            }

            catch (IOException e)                                   // stop at a read error
            {
                break;
            }

            strData = strData + String.valueOf(chData);             // append the char to the String

        }

        return strData ;                                            // return the xml data as a string

    }
}

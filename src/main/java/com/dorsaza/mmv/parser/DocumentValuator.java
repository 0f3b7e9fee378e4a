package com.dorsaza.mmv.parser;

import java.util.Stack;
import java.util.Vector;

/**
 * Checks tag nesting over a list whose first entry is a declaration; wellFormed is never reset, so
 * after one mismatch every later call on this instance returns false.
 */
public class DocumentValuator
{
    private boolean wellFormed=true;

    /*
     * startTags Stack is used to hold Xml tags as a String
     * Starting tags will be pushed into that stack and the
     * end tags will be matched with top one in the stack
     */
    private Stack startTags;
    private int charIndex,tagIndex,endIndex,tagLength;
    private String tag;
    private int storyCount;

    public DocumentValuator()
    {
    }

    /**
     * check if the document is well formed or not
     */

    public boolean validate(Vector tags)
    {

       int iTagSize=tags.size();
       startTags = new Stack();
       // Index 0 is skipped, so a list with zero or one entry is reported well formed.
       tagIndex=1; // omit the xml Version declaration tag

       while(tagIndex<iTagSize)            // Until all tags are processed
       {
         // Starts at 1 to step past the '<'; a tag shorter than two chars throws at charAt(1).
         charIndex=1;

         if(wellFormed)
         {
            tag = (tags.elementAt(tagIndex)).toString(); // Get one tag at a time
            tagLength=tag.length();

            if(tag.startsWith("<") && tag.charAt(1)!='/')  // Handles Starting tag
            {
              // Stops at the first space or '>', so "<movie id=1>" pushes "movie"; a tag with
              // neither throws.
              while(tag.charAt(charIndex)!=' ' && tag.charAt(charIndex)!='>') // Exclude attributes and tag brackets
              {
                charIndex+=1;
              }

              startTags.push((tag.substring(tag.indexOf('<')+1,charIndex)));  // push starting tags into the stack
              // Each opened movie tag adds one to the count used later as the item count; it is
              // not reset between calls.
              if((startTags.peek()).toString().equals("movie"))
              	storyCount++;
            }

            if(tag.startsWith("<") && tag.charAt(1)=='/')
            {
               tag=(tag.substring(tag.indexOf('/')+1,tag.indexOf('>'))); // Get the closing tag without braces and slash
               // A close tag with nothing open, or naming a different tag than the last open one,
               // marks the document bad; the pop happens only when the stack is not empty.
               if(startTags.empty() || !((startTags.pop()).equals(tag)))  // check for mismatch
               {
                  wellFormed=false;
                  storyCount=0;
               }
            }
          }
        // Unclosed start tags left on the stack do not fail the check.
        tagIndex++;
       }

        return wellFormed;
    }

   public int getNoOfNewsItems()
   {
   	return this.storyCount;
   }
}

/*
 * Records the user's recent search queries for search suggestions, configuring the framework
 * provider with this authority and query-only mode in its constructor.
 */
package com.gallavik;

import android.content.SearchRecentSuggestionsProvider;

public class MySuggestionProvider extends SearchRecentSuggestionsProvider
{      	
	 public final static String AUTHORITY = "com.gallavik.MySuggestionProvider"; 
	 public final static int MODE = DATABASE_MODE_QUERIES; 
	   
	 public MySuggestionProvider() 
	 {       
		 setupSuggestions(AUTHORITY, MODE);
	 } 
}

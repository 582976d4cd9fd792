// The browser front end is not part of this code; its scripts go under assets/, whose MD5s ViewManager hands to main.jsp.

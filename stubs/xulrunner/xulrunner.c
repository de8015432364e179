/* Stand-in for XULRunner's libraries (libxul, libmozjs), which are a renderer and are not
 * rebuilt: a shared library that System.load can load, and nothing more. */
int xulrunner_stand_in(void) { return 0; }

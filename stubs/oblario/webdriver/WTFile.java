// Stand-in for the OblaRio 3D web driver plug-in, which cannot be had: it draws no 3D.
package oblario.webdriver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * A text file read whole, relative to the page's folder. status() is 0 while lines remain, -9
 * (end of file) once the last line has been handed out, -6 for a missing file.
 */
public class WTFile extends WTObject
{
	private static final int FILE_NOT_FOUND = -6;
	private static final int FILE_EOF = -9;

	private List<String> lines;
	private int nextLine = 0;

	WTFile(String path)
	{
		try
		{
			lines = Files.readAllLines(Paths.get(path), StandardCharsets.ISO_8859_1);
		}
		catch (IOException e)
		{
			errorNumber = FILE_NOT_FOUND;
		}
	}

	public int status()
	{
		if (lines == null)
		{
			return FILE_NOT_FOUND;
		}
		return nextLine < lines.size() ? 0 : FILE_EOF;
	}

	public String readLine()
	{
		return lines.get(nextLine++);
	}
}

/*
 * Holds one quiz question: a word, its correct synonym, an example phrase and a list of Word
 * choices. The no-argument constructor leaves every field null, and the list passed to the full
 * constructor is stored without copying.
 */
package com.midalio.reverso.synonyms.models;

import com.midalio.reverso.synonyms.game.Quiz.Word;

import java.util.List;

public final class Quizcard
{

	public String correctWord;
	public String correctSynonym;
	public String examplePhrase;
	public List<Word> synonyms;

	public Quizcard()
	{
	}

	public Quizcard(String correctWord, String correctSynonym, String examplePhrase, List<Word> synonymsList)
	{
		this.correctWord = correctWord;
		this.correctSynonym = correctSynonym;
		this.examplePhrase = examplePhrase;
		this.synonyms = synonymsList;
	}

	public String getCorrectSynonym()
	{
		return correctSynonym;
	}

	public String getCorrectWord()
	{
		return correctWord;
	}

	public String getExemplePhrase()
	{
		return examplePhrase;
	}

	public List<Word> getSynonyms()
	{
		return synonyms;
	}

	/**
	 * Leaves out examplePhrase and relies on the list's own toString, giving for example
	 * Quizcard{correctWord='big', correctSynonym='large', synonyms=[...]}.
	 */
	@Override
	public String toString()
	{
		return "Quizcard{" +
				"correctWord='" + correctWord + '\'' +
				", correctSynonym='" + correctSynonym + '\'' +
				", synonyms=" + synonyms +
				'}';
	}
}

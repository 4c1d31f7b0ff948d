/*
 * Lets an AssetManager load .hullatlas files by handing the resolved file to the HullAtlas
 * constructor. As a SynchronousAssetLoader, it does the whole parse in load.
 */
package com.GalvoVel.utils.convexhullreader.hullatlas;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/**
 * AssetManager loader for .hullatlas files.
 */
public class HullAtlasLoader extends SynchronousAssetLoader<HullAtlas, AssetLoaderParameters<HullAtlas>>
{
	public HullAtlasLoader(FileHandleResolver resolver)
	{
		super(resolver);
	}

	@Override
	public HullAtlas load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters<HullAtlas> parameter)
	{
		return new HullAtlas(file);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<HullAtlas> parameter)
	{
		// Returning null tells the AssetManager that this asset needs no other assets loaded
		// first.
		return null;
	}
}

/*
 * Shows one item's tiled map. It builds a TileFactory for the id in the intent. It then runs the
 * process task if the map folder exists, or the download task otherwise. When the delegate
 * callback arrives, it registers one ConfigurationSet per zoom level on the TiledScrollView. A
 * trash button deletes the unpacked folder and the zip, and closes the screen once the folder is
 * removed.
 */
package com.zenvevia.amp.lib.map.tiled;

import android.os.Bundle;
import android.widget.Button;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.sponsor.SponsorService;

import java.io.File;

import javax.inject.Inject;

public class TileMapActivity extends AMPActivity implements TileFactory.ProcessMapDelegate {

	TiledScrollView tiledScrollView;
	TileFactory.TileMapInfo tileInfo;
	
	private int mapId;
	
	@Inject SponsorService sponsorService;
	
	/**
	 * Appended to the map folder path; its zoom-col-row order matches the file names that
	 * processMap parses.
	 */
	private final String FILE_PATTERN = "%zoom%-%col%-%row%.jpg";
	
	TileFactory tileFactory;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getComponent().inject(this);

        setTitle(this.getIntent().getStringExtra("Name"));
		setContentView(R.layout.tiled_map);
		tiledScrollView = (TiledScrollView) findViewById(R.id.tiled_view);
		
		mapId  = getIntent().getIntExtra("Id", 0);
		// An empty URL makes the factory look the map URL up from the item's stored properties.
		tileFactory = new TileFactory(this, this, mapId, "");
		
		setupTrashCan();
		setupMap();
	}

	@Override    
    protected void onPause(){
      super.onPause();
      sponsorService.pauseSponsorBar();
    }
    
    @Override    
    protected void onResume(){
      super.onResume();
      sponsorService.checkSponsorBarAndShow(findViewById(R.id.sponsor_bar), this, getIntent().getIntExtra("Id", 0));
    }
	
	private void setupTrashCan() {
        Button trashcanButton = (Button) findViewById(R.id.trashcan);
        trashcanButton.setOnClickListener(v -> deleteMap());
    }

	void deleteMap(){
		deleteTileMap(mapId);
	}

	void deleteTileMap(int mapId){
        // Rebuilds the factory to recompute the folder and zip paths for this item.
        tileFactory = new TileFactory(this, this.mapId);
		String path = tileFactory.getMapsFolderPath();
		String zipPath = tileFactory.getZipFilePath();
		
		if(path != null){
			File folder = new File(path);
			if(folder.exists() && folder.isDirectory()){
				deleteDirectory(folder);
			}
		}
		
		if(zipPath != null){
			File zipFile = new File(zipPath);
			zipFile.delete();
		}
	}
	
	/**
	 * Deletes depth-first, because a directory must be empty before delete succeeds; finish closes
	 * the screen afterwards.
	 */
	private void deleteDirectory(File folder) {
        for (File file : folder.listFiles()) {
            if (file.isDirectory()) {
                deleteDirectory(file);
                file.delete();
            } else {
                file.delete();
            }
        }
        folder.delete();
        finish();
    }
	
	private void setupMap() {
		if (tileFactory.isMapInstalled()) {
            TileFactory.ProcessMapTask processTask = tileFactory.createNewProcessMapTask();
            processTask.execute();
        }
        else {
            TileFactory.DownloadMapTask downloadTask = tileFactory.createNewDownloadMapTask();
            downloadTask.execute();
        }
		
	}

	@Override
	public void finishedProcessingMap(TileFactory.TileMapInfo map) {
		if(map != null) {
			// Walks every level in the min-to-max range and skips numbers that have no ZoomInfo.
			for(int zoom = map.getMinZoom(); zoom <= map.getMaxZoom(); zoom++){
				TileFactory.ZoomInfo zoomInfo = map.getZoomLevels().get(zoom); 
				if(zoomInfo != null) {
					ConfigurationSet subMap1 = new ConfigurationSet(map.getMapName() + FILE_PATTERN, zoomInfo.getMapWidth(), zoomInfo.getMapHeight());
					tiledScrollView.addConfigurationSet(zoom, subMap1);
				}
			}
			//initial zoom level;
			int centerZoom = (map.getMinZoom() + map.getMaxZoom()) / 2;
			tiledScrollView.setZoom(centerZoom);
			tiledScrollView.invalidate();
		}
	}
}
